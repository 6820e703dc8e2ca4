/*
 * Loaded items with the page number they belong to; the list is stored as passed.
 */
package app.components;

import java.util.List;

public final class PagedResult {
    public final List<? extends LoadedItem<?>> items;
    public final int page;

    public PagedResult(List<? extends LoadedItem<?>> items, int page) {
        this.items = items;
        this.page = page;
    }
}
