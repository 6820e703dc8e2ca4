package app.components;

/** A delay a state may carry. */
public interface CoroutineDelay {
}
