package app.components

import android.content.Context
import android.util.TypedValue

class ThemeHelper {
    companion object {
        /** Whether the context's theme is a light one (appcompat's isLightTheme). */
        fun isLightTheme(context: Context): Boolean {
            val value = TypedValue()
            return context.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true) && value.data != 0
        }
    }
}
