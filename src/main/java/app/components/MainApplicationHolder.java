/*
 * Wraps the Application that any Context belongs to and exposes it as a field.
 */
package app.components;

import android.app.Application;
import android.content.Context;

/** Holds the application a context belongs to. */
public final class MainApplicationHolder {
    public final Application application;

    private MainApplicationHolder(Application application) {
        this.application = application;
    }

    public static MainApplicationHolder create(Context context) {
        // The cast assumes getApplicationContext returns an Application; any other context type
        // makes it throw ClassCastException.
        return new MainApplicationHolder((Application) context.getApplicationContext());
    }
}
