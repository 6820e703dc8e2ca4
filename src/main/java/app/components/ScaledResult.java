/*
 * Holds items loaded at some scale; the list is kept as given.
 */
package app.components;

import java.util.List;

public final class ScaledResult {
    public final List<? extends LoadedItem<?>> items;

    public ScaledResult(List<? extends LoadedItem<?>> items) {
        this.items = items;
    }
}
