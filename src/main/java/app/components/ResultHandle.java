package app.components;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** The pending result of a session query; it is computed when the handle runs. */
public final class ResultHandle extends FutureTask<Object> {
    public ResultHandle(Callable<Object> query) {
        super(query);
    }

    /** Waits for the result; a failed query throws its cause. */
    public Object await() throws InterruptedException {
        try {
            return get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
