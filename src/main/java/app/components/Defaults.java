package app.components;

import java.util.Collections;
import java.util.List;

public final class Defaults {
    private Defaults() {
    }

    /** The listeners every managed item starts with: none, in one shared list that can't be changed. */
    public static final List<ItemEventSource.ItemEventListener> LISTENERS = Collections.emptyList();
}
