package app.components;

/** Callback for errors. */
public interface ErrorCallback {
    /**
     * Called when an error occurs.
     *
     * @param exception the exception which was caught
     */
    void onFailure(Exception exception);
}
