package app.components;

/** A value that is made on first use. */
public interface LazyDependency<T> {
    T getValue();
}
