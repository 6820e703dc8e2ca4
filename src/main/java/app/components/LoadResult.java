/*
 * Loaded items paired with an int kind; the list is stored as passed, not copied.
 */
package app.components;

import java.util.List;

public final class LoadResult {
    public final List<? extends LoadedItem<?>> items;
    public final int kind;

    public LoadResult(List<? extends LoadedItem<?>> items, int kind) {
        this.items = items;
        this.kind = kind;
    }
}
