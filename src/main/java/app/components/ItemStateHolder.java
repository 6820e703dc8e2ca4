package app.components;

import java.util.ArrayList;
import java.util.List;

/** The state the managed items share: the active item and where item events go. */
public final class ItemStateHolder {
    public final ItemEventSource eventSource = new ItemEventSource();
    public final List<ItemEventSource.ItemEventListener> defaultListeners = new ArrayList<>();
    public boolean usingDefaults;
    public ManagedItemView activeItem;

    /** Clears the active item; the event source keeps its listeners until the next item is synced. */
    public void reset() {
        activeItem = null;
    }
}
