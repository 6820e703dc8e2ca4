package app.components;

/** A billing call's failure: its response code and debug message. */
public final class BillingError {
    public final int code;
    public final String message;

    public BillingError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
