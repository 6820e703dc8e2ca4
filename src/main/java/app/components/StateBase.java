package app.components;

/** Base of states; a state may carry a delay. */
public abstract class StateBase {
    public final CoroutineDelay delay;

    protected StateBase(CoroutineDelay delay) {
        this.delay = delay;
    }
}
