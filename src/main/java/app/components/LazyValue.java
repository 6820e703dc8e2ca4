/*
 * Returns whatever the wrapped Kotlin Lazy yields; that Lazy computes the value on first access
 * and returns it afterwards.
 */
package app.components;

import kotlin.Lazy;

/** A LazyDependency backed by Kotlin's lazy. */
public final class LazyValue implements LazyDependency<Object> {
    private final Lazy<Object> lazy;

    public LazyValue(Lazy<Object> lazy) {
        this.lazy = lazy;
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }
}
