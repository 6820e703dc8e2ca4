package app.components;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * A session on the measurement store: it is opened, then prepared, then queried; its tasks and
 * queries run on its executor.
 */
public class ConnectionSession {
    private final Executor executor;
    private final Callable<Object> source;
    private boolean open;
    private boolean prepared;

    public ConnectionSession(Executor executor, Callable<Object> source) {
        this.executor = executor;
        this.source = source;
    }

    public void open() {
        open = true;
    }

    public void prepare() {
        if (!open) {
            throw new IllegalStateException("Session is not open");
        }
        prepared = true;
    }

    /** Starts a query of the store; a blocking query runs on the calling thread. */
    public ResultHandle query(boolean blocking) {
        if (!prepared) {
            throw new IllegalStateException("Session is not prepared");
        }
        ResultHandle handle = new ResultHandle(source);
        if (blocking) {
            handle.run();
        } else {
            executor.execute(handle);
        }
        return handle;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
