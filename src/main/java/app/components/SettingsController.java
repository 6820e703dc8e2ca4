package app.components;

import android.view.ViewGroup;

/** One settings page: its view, shown in the screen's dialog root view, and the args it was made with. */
public class SettingsController {
    public final ViewGroup view;
    public final Args args;
    public final SettingsScreen activity;

    public SettingsController(ViewGroup view, Args args, SettingsScreen activity) {
        this.view = view;
        this.args = args;
        this.activity = activity;
    }

    /** Takes the page off the screen. */
    public void dispose() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /** What a page is made from; pending are the args of the page that back returns to. */
    public static final class Args {
        public final ControllerFactory factory;
        public final ViewKey key;
        public final Args pending;

        // Bit 4 of mask: no pending args.
        public Args(ControllerFactory factory, ViewKey key, Args pending, int mask) {
            this.factory = factory;
            this.key = key;
            this.pending = (mask & 4) != 0 ? null : pending;
        }
    }
}
