package app.components;

/** Asks a session for the items it keeps under key. */
public final class Request {
    public final String key;

    public Request(String key) {
        this.key = key;
    }
}
