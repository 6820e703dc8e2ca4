package app.components;

/** The value of a token's "did" claim. */
public class DidValue {
    private final String value;

    public DidValue(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
