package app.components;

/** A value handed out later, through get. */
public final class Delayed implements Provider {
    private final Value value;

    public Delayed(Value value) {
        this.value = value;
    }

    @Override
    public Value get() {
        return value;
    }
}
