package app.components;

public final class LogMessages {
    private LogMessages() {
    }

    /** The message text, with the error's description after it when there is one. */
    public static String of(String message, Throwable error) {
        return error == null ? message : message + ": " + error;
    }
}
