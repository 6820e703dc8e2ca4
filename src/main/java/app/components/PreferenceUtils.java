/*
 * Saves one boolean preference; apply updates memory at once and writes to disk in the background.
 */
package app.components;

import android.content.SharedPreferences;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
