package app.components;

/** An item that can be selected: selectableIds names what can be, selectionDisabled turns it off. */
public abstract class BaseSelectableItem {
    public final int[] selectableIds;
    public final boolean selectionDisabled;

    public BaseSelectableItem(int[] selectableIds, boolean selectionDisabled) {
        this.selectableIds = selectableIds;
        this.selectionDisabled = selectionDisabled;
    }
}
