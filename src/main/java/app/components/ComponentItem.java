package app.components;

/** The delta of a home item that has a component: target.component is never null. */
public final class ComponentItem extends ItemDelta {
    public final HomeItem target;

    public ComponentItem(ItemKey itemKey, GroupKey groupKey, HomeItem target) {
        super(itemKey, groupKey);
        this.target = target;
    }
}
