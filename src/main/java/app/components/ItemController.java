package app.components;

import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dralalio.launcher.R;

/** Shows the items of its owner, the managed item at the root, through its adapter. */
public final class ItemController {
    public ManagedItemView owner;
    /** Rows of view type 1 (widgets) are a frame for the widget's view; the others are home_item rows. */
    public final RecyclerBase adapter = new RecyclerBase((parent, viewType) -> new RecyclerBase.ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.home_widget : R.layout.home_item, parent, false)));

    /** The items last given to setItems, with null where a row has been removed since. */
    private final List<ItemModel> given = new ArrayList<>();

    /** Shows a copy of the items; the animate flag is not used. */
    public void setItems(List<ItemModel> items, boolean animate) {
        given.clear();
        given.addAll(items);
        adapter.setItems(new ArrayList<>(items));
    }

    /** Whether the selection is the item's: the item is the owner. */
    public boolean isSelectedBy(ManagedItemView item) {
        return owner != null && owner.equals(item);
    }

    /** Whether the owner takes selections itself. */
    public boolean hasOwnSelection() {
        return owner != null && !owner.selectionDisabled;
    }

    /** Stops showing the row at the index of the items last given to setItems, until the next setItems. */
    public void removeItemAt(int index) {
        if (index < given.size() && given.get(index) != null) {
            given.set(index, null);
            List<ItemModel> shown = new ArrayList<>(given);
            shown.removeAll(Collections.singleton(null));
            adapter.setItems(shown);
        }
    }
}
