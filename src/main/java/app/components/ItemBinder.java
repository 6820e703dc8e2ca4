package app.components;

import androidx.recyclerview.widget.RecyclerView;

/** Binds a managed item to the list on screen, which then shows the item's controller. */
public final class ItemBinder {
    /** The home screen's list while one is shown, else null. */
    public RecyclerView list;

    public void bind(ManagedItemView item) {
        RecyclerBase adapter = item.getController().adapter;
        if (list != null && list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
    }
}
