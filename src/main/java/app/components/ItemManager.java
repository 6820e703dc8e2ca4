/*
 * Holds the listeners of managed items in a copy-on-write list, so it may change while being
 * iterated; listeners hear attaches and item diffs.
 */
package app.components;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Knows the managed items that listen to it. */
public final class ItemManager {
    public final List<ManagerListener> listeners = new CopyOnWriteArrayList<>();

    public interface ManagerListener {
        void onManagerAttached(ItemManager manager);

        void onItemsDiffed(DiffOutcome diff, List<? extends ItemDelta> list, List<? extends ItemDelta> list2, Collection<? extends ItemDelta> collection, Collection<? extends ItemDelta> collection2, boolean bl);
    }
}
