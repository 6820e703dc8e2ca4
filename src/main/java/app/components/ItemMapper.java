package app.components;

/** Turns one of a session's raw items into the value a loader hands out. */
public interface ItemMapper<T> {
    T map(Object item, float scale);
}
