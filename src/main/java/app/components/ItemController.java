package app.components;

import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import dralalio.launcher.R;

/** Shows the items of its owner, the managed item at the root, through its adapter. */
public final class ItemController {
    public ManagedItemView owner;
    public final RecyclerBase adapter = new RecyclerBase((parent, viewType) -> new RecyclerBase.ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false)));

    /** Shows a copy of the items; the animate flag is not used. */
    public void setItems(List<ItemModel> items, boolean animate) {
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

    /** Stops showing the item at the index, if one is shown there, until the next setItems. */
    public void removeItemAt(int index) {
        List<ItemModel> shown = new ArrayList<>(adapter.getItems());
        if (index < shown.size()) {
            shown.remove(index);
            adapter.setItems(shown);
        }
    }
}
