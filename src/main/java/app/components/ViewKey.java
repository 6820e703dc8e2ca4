package app.components;

import android.content.Context;

/** Names a settings page. */
public final class ViewKey {
    public final String name;

    public ViewKey(Spec spec) {
        this.name = spec.name;
    }

    /** What a key is made from: the context asking for it and the page's name. */
    public static final class Spec {
        public final Context context;
        public final String name;

        public Spec(Context context, String name) {
            this.context = context;
            this.name = name;
        }
    }
}
