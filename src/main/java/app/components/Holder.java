package app.components;

/** Asks its provider once, on the first get, and keeps that object. */
public final class Holder {
    private final Provider provider;
    private Object value;
    private boolean done;

    Holder(Provider provider) {
        this.provider = provider;
    }

    public synchronized Object get() {
        if (!done) {
            value = provider.get();
            done = true;
        }
        return value;
    }
}
