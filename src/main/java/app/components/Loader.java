package app.components;

import java.util.ArrayList;
import java.util.List;

public final class Loader {
    private Loader() {
    }

    /**
     * Maps each of the session's items for the request, in order, at the given scale. A request
     * the session has no items for loads as an empty list, or fails when required is set.
     */
    public static <T> List<LoadedItem<T>> load(Session session, Request request, float scale, ItemMapper<T> mapper, boolean required) throws LoadException {
        List<?> raw = session.items.get(request.key);
        if (raw == null && required) {
            throw new LoadException("No items for " + request.key);
        }
        List<LoadedItem<T>> loaded = new ArrayList<>();
        if (raw != null) {
            for (Object item : raw) {
                loaded.add(new LoadedItem<>(mapper.map(item, scale)));
            }
        }
        return loaded;
    }
}
