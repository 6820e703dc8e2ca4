package app.components

import android.graphics.Rect
import android.view.View
import android.view.WindowInsets

object InsetsUtils {
    /** A window's system bar insets, and whether its content is already kept above the navigation bar. */
    class Insets(val topInset: Int, private val bottomInset: Int, val navBarPadded: Boolean) {
        fun navBarInset() = bottomInset

        companion object {
            @JvmStatic
            fun of(view: View) = of(view.rootWindowInsets, view)

            @Suppress("DEPRECATION")
            fun of(insets: WindowInsets?, view: View) = Insets(
                insets?.systemWindowInsetTop ?: 0,
                insets?.systemWindowInsetBottom ?: 0,
                view.rootView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION == 0,
            )
        }
    }

    /**
     * Calls [block] with the view, the window's insets, the view's current and its initial padding
     * each time insets are applied to the view; requestApplyInsets asks for them.
     */
    @JvmStatic
    fun doOnApplyWindowInsets(view: View, block: (View, Insets, Rect, Rect) -> Unit) {
        val initial = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        view.setOnApplyWindowInsetsListener { v, insets ->
            val current = Rect(v.paddingLeft, v.paddingTop, v.paddingRight, v.paddingBottom)
            block(v, Insets.of(insets, v), current, initial)
            insets
        }
    }
}
