package app.components

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Keeps the activity among resultHolder's observers until it is destroyed. */
class LifecycleObserverImpl(private val activity: BaseActivity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            activity.appComponent.resultHolder.observers.remove(activity)
        }
    }
}
