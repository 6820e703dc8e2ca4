package app.components

import android.view.View
import android.view.ViewTreeObserver

/** The global layout listeners of the view's window, such as a dialog waiting for its first layout. */
val View.listeners: ViewListeners get() = ViewListeners(this)

class ViewListeners(private val view: View) {
    fun remove(listener: ViewTreeObserver.OnGlobalLayoutListener) =
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
}
