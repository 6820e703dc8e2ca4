package app.components;

/** Hands the result of a session's query to a listener once it is there. */
public final class SessionTask implements Runnable {
    public final ConnectionSession session;
    public final ResultHandle handle;
    public final ResultListener listener;

    public SessionTask(ConnectionSession session, ResultHandle handle, ResultListener listener) {
        this.session = session;
        this.handle = handle;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.onResult(handle.await());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
