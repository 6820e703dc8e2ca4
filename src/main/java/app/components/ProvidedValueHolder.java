package app.components;

/** A value provided to what is composed. */
public final class ProvidedValueHolder {
    public final Object value;

    public ProvidedValueHolder(Object value) {
        this.value = value;
    }
}
