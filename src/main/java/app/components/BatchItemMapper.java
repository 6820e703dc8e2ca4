package app.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** The item as a batch: a collection's elements in a new list, anything else alone in one. */
public final class BatchItemMapper implements ItemMapper<List<Object>> {
    public static final BatchItemMapper INSTANCE = new BatchItemMapper();

    @Override
    public List<Object> map(Object item, float scale) {
        return item instanceof Collection ? new ArrayList<>((Collection<?>) item) : Collections.singletonList(item);
    }
}
