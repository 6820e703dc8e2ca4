package app.components;

/** A value handed out now. */
public final class ValueInstance {
    public final Value value;

    public ValueInstance(Value value) {
        this.value = value;
    }
}
