package app.components

import android.graphics.Typeface
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope

/** An activity's scope as the launcher's dialogs use it: its coroutines, root view, app component, layout and fonts. */
class LauncherScope(val activity: BaseActivity) : CoroutineScope by activity, DialogHost {
    val scope: ItemContext get() = activity.appComponent
    val layoutHelper = LayoutHelper()
    val fonts = Fonts()

    override fun getRootLayout(): ViewGroup = activity.getRootLayout()

    /** Keeps a dialog within the root view, a margin off its edges. */
    inner class LayoutHelper {
        private val margin get() = (16 * scope.ui.density).toInt()
        private val height get() = getRootLayout().height.takeIf { it > 0 } ?: activity.resources.displayMetrics.heightPixels

        val maxHeight: Int get() = height - 2 * margin

        /** The top for a dialog of [dialogHeight] as near [y] as fits. */
        fun clamp(y: Int, dialogHeight: Int): Int = y.coerceAtMost(height - margin - dialogHeight).coerceAtLeast(margin)
    }

    class Fonts {
        val typeface: FontLoader? = FontLoader()
    }

    class FontLoader {
        fun load(bold: Boolean, condensed: Boolean): Typeface =
            Typeface.create(if (condensed) "sans-serif-condensed" else "sans-serif", if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
