package app.components

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import dralalio.launcher.dialog.DialogManager

/** Holds the current dialog; a dialog put in it is shown in the activity that hosts the slot. */
class DialogSlot<T : DialogRequest> {
    var listener: DialogSlotListener? = null

    var current: T? = null
        set(value) {
            field = value
            if (value != null) listener?.show(value)
        }

    /** The activity becomes the slot's host now and whenever it starts again. */
    fun attach(activity: BaseActivity, listener: DialogSlotListener) {
        this.listener = listener
        activity.lifecycle.addObserver(listener)
    }
}

/** Shows the manager's current dialog in its activity while that activity hosts the slot. */
class DialogSlotListener(val activity: BaseActivity, val manager: DialogManager) : LifecycleEventObserver {
    fun show(dialog: DialogRequest) = dialog.show(activity)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val slot = manager.slot
        if (event == Lifecycle.Event.ON_START) {
            slot.listener = this
            slot.current?.let { show(it) }
        } else if (event == Lifecycle.Event.ON_DESTROY && slot.listener === this) {
            slot.listener = null
        }
    }
}
