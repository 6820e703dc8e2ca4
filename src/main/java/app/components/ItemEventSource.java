package app.components;

import android.view.View;

import java.util.List;

/** Sends the long presses on item rows to the listeners it was last given. */
public final class ItemEventSource {
    private List<ItemEventListener> listeners = Defaults.LISTENERS;

    public void setListeners(List<ItemEventListener> listeners) {
        this.listeners = listeners;
    }

    public void dispatch(ItemModel item, View view) {
        for (ItemEventListener listener : listeners) {
            listener.onItemEvent(item, view);
        }
    }

    public interface ItemEventListener {
        void onItemEvent(ItemModel item, View view);
    }
}
