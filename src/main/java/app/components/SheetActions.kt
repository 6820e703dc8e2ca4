package app.components

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** A tap beside the sheet closes it. */
class SheetClickListener(private val dialog: SheetDialog<*>) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}

/**
 * Runs once the sheet's items are bound: hands the sheet root the window's insets, whose handler
 * opens the sheet. The window's own pass doesn't reach a content view when the decor fits system
 * windows (it consumes them there), so the root gets them directly, as the content sees them.
 */
class SheetPostAction(private val dialog: SheetDialog<*>) : Runnable {
    @Suppress("DEPRECATION")
    override fun run() {
        val root = dialog.sheetRoot
        val insets = root.rootWindowInsets ?: return
        val behindBars = root.rootView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0
        root.dispatchApplyWindowInsets(if (behindBars) insets else insets.consumeSystemWindowInsets())
    }
}

/** Runs [action] once, when the sheet is hidden. */
class HiddenStateCallback(private val action: () -> Unit) : BottomSheetBehavior.BottomSheetCallback() {
    private var done = false

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN && !done) {
            done = true
            action()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
