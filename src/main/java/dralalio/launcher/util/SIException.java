package dralalio.launcher.util;

/** A signed token failed its issuer, format or signature check. */
public class SIException extends Exception {
    public SIException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Bit 2 of defaultsMask leaves the cause at its default, none. */
    public SIException(String message, Throwable cause, int defaultsMask) {
        this(message, (defaultsMask & 2) != 0 ? null : cause);
    }
}
