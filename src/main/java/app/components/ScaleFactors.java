package app.components;

import android.content.res.Resources;

public final class ScaleFactors {
    private ScaleFactors() {
    }

    /** The screen's density: 1 on a medium-density screen, 2 on an extra-high one. */
    public static float defaultScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
