package app.components

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable

/** Reads the label and icon of shortcuts through LauncherApps. */
class ShortcutLabels(private val context: Context) {
    private val launcherApps = context.getSystemService(LauncherApps::class.java)!!

    /** The long label where the shortcut has one, else its short label. */
    fun labelOf(info: ShortcutInfo): CharSequence {
        val longLabel = info.longLabel
        return if (!longLabel.isNullOrEmpty()) longLabel else info.shortLabel ?: ""
    }

    fun iconOf(info: ShortcutInfo): Drawable? =
        launcherApps.getShortcutIconDrawable(info, context.resources.displayMetrics.densityDpi)
}
