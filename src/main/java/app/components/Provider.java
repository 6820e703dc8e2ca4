package app.components;

/** Gives an object each time it is asked. */
public interface Provider {
    Object get();
}
