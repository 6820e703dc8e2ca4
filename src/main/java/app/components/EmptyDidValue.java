package app.components;

/** Stands for a "did" claim the token lacks; its value is null. */
public final class EmptyDidValue extends DidValue {
    public EmptyDidValue() {
        super(null);
    }
}
