package app.components

import android.app.Activity
import android.view.ViewGroup

/** What dialogs are shown by: an activity, or something that shows them in one. */
interface DialogHost {
    /** The view dialogs are added to; for an activity, its content view unless it overrides this. */
    fun getRootLayout(): ViewGroup = (this as Activity).findViewById<ViewGroup>(android.R.id.content)!!

    /** The same view as [getRootLayout]. */
    fun rootView(): ViewGroup = getRootLayout()

    /** The flags added to the activity's window when it is created. */
    fun getWindowFlags(): Int = 0

    /** The screen the host shows; null for none. */
    fun getScreenType(): Priority? = null

    /** The dialogs' screen this host keeps when it starts and closes on back; null for any. */
    fun defaultDialogItem(): Priority? = getScreenType()
}

/** A dialog an activity can close. */
interface DialogItem {
    fun dismiss()
}

/** Holds an activity's open dialog, which clear closes. */
class DialogHolder<T : DialogItem>(val item: T) {
    fun clear() = item.dismiss()
}
