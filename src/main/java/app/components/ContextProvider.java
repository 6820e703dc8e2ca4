/*
 * Supplies, as a Provider, the Context given at construction, returning that same object from
 * every get call.
 */
package app.components;

import android.content.Context;

/** Provides a Context. */
public final class ContextProvider implements Provider {
    private final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context get() {
        return context;
    }
}
