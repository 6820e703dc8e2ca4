/*
 * Wraps one Context, fixed at construction, in a public final field.
 */
package app.components;

import android.content.Context;

/** Holds a Context. */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
