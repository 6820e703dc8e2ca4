package app.components;

/** One loaded item, as its mapper made it. */
public final class LoadedItem<T> {
    public final T value;

    public LoadedItem(T value) {
        this.value = value;
    }
}
