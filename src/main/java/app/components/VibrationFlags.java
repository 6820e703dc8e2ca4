package app.components;

import android.os.Build;

/** What the running Android offers. */
public final class VibrationFlags {
    /** VibrationEffect.createPredefined (API 29). */
    public static final boolean PREDEFINED_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /** VibrationEffect.createWaveform (API 26). */
    public static final boolean WAVEFORM_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    private VibrationFlags() {
    }
}
