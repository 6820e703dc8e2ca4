package app.components

import android.content.Context
import dralalio.launcher.core.LauncherApplication

/** A dialog that DialogManager keeps in its slot and shows in the activity attached to the slot. */
abstract class DialogRequest(val context: Context) {
    /** The screen the dialog belongs to; null until it is presented as or applied to one. */
    var priority: Priority? = null

    /** The screen that owns the dialog, which is its priority. */
    val owner: Priority? get() = priority

    abstract fun show(activity: BaseActivity)

    abstract fun hide()

    open fun isDismissable(): Boolean = true

    /** The operation a provider runs for the dialog: presenting it through the app's manager. */
    open fun onApply(provider: PriorityProvider): () -> Unit = {
        LauncherApplication.from(context).dialogManager.present(this)
    }
}
