package app.components;

import java.util.HashMap;
import java.util.Map;

/** A scope of the container: the objects declared in it, by key. */
public final class CompositionScope {
    private final Map<Object, Object> instances = new HashMap<>();

    public void declare(Object key, Object instance) {
        instances.put(key, instance);
    }

    /** Returns the object declared under the key; the qualifier and parameters are not used. */
    public Object get(Object key, Object qualifier, InjectionParameters parameters) {
        if (!instances.containsKey(key)) {
            throw new IllegalStateException("No definition found for " + key);
        }
        return instances.get(key);
    }
}
