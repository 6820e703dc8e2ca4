package app.components;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The executors queries (context) and transactions (appContext) run on, and the cache that keeps
 * the dispatcher made once from each.
 */
public final class DispatcherHolder {
    public final Map<String, Object> cache = new HashMap<>();
    public final Executor context;
    public final Executor appContext;

    public DispatcherHolder(Executor context, Executor appContext) {
        this.context = context;
        this.appContext = appContext;
    }
}
