package app.components;

/** What an item is keyed by when items are compared or replaced: its key and its group. */
public class ItemDelta {
    public final ItemKey itemKey;
    public final GroupKey groupKey;

    public ItemDelta(ItemKey itemKey, GroupKey groupKey) {
        this.itemKey = itemKey;
        this.groupKey = groupKey;
    }
}
