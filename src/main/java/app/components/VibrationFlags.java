package app.components;

import android.os.Build;

/** What the running Android offers. */
public final class VibrationFlags {
    /** VibrationEffect.createPredefined (API 29). */
    public static final boolean PREDEFINED_SUPPORTED = Build.VERSION.SDK_INT >= 29;
    /** VibrationEffect.createWaveform (API 26). */
    public static final boolean WAVEFORM_SUPPORTED = Build.VERSION.SDK_INT >= 26;
    /** Configuration.getLocales (API 24). */
    public static final boolean enabled = Build.VERSION.SDK_INT >= 24;

    private VibrationFlags() {
    }
}
