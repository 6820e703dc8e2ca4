package app.components

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** A tap beside the sheet closes it. */
class SheetClickListener(private val dialog: SheetDialog<*>) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}

/** Runs once the sheet's items are bound: asks for the insets, whose handler opens the sheet. */
class SheetPostAction(private val dialog: SheetDialog<*>) : Runnable {
    override fun run() = dialog.sheetRoot.requestApplyInsets()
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
