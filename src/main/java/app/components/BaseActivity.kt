/*
 * Serves as the base for the launcher's activities. onCreate takes the app component and dialog
 * manager from LauncherApplication and applies any forced locale before super.onCreate. Other
 * activities finish while the boot state is 0; the rest attach the dialog slot and a lifecycle
 * observer. Activity and permission results fan out to resultHolder listeners. Back presses go to
 * the dialog manager first, then interceptBackPress, then the default handling.
 */
package app.components

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.HomeActivity
import java.util.Locale

abstract class BaseActivity : AppActivity(), DialogHost {
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var appComponent: ItemContext

    lateinit var dialogManager: DialogManager

    /**
     * Created on the first inputMethodManager read; NONE mode has no locking, so it assumes
     * single-thread access.
     */
    private val inputMethodManagerDependency = lazy(LazyThreadSafetyMode.NONE) { getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager }

    override var dialogHolder: DialogHolder<out DialogItem>? = null
    override val inputMethodManager: InputMethodManager
        get() = inputMethodManagerDependency.value

    override val baseActivity: BaseActivity get() = this

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Listeners are notified from the most recently added to the first
        val listeners = appComponent.resultHolder.listeners
        // With listeners [A, B, C] the calls go C, B, A; an empty list has lastIndex -1, so
        // nothing runs.
        for (index in listeners.lastIndex downTo 0) {
            listeners[index].onActivityResult(this, requestCode, resultCode, data)
        }
    }

    final override fun onBackPressed() {
        // A true result means the dialog manager consumed the press, so neither interceptBackPress
        // nor the default handling runs.
        if (dialogManager.dismissCurrent(dismissDelegates = true, dismissTop = defaultDialogItem())) {
            // Intercept back press
            return
        }
        val intercept = interceptBackPress()
        if (intercept) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are set before super.onCreate, so any callback reached from there can
        // already use them.
        val appComponent = LauncherApplication.from(this)
        this.appComponent = appComponent
        dialogManager = appComponent.dialogManager

        // A null value means no override. The locale is set ahead of super.onCreate, so later
        // resource loads use it.
        val forcedLocale = appComponent.prefs.getString("dralalio.launcher.key.FORCED_LOCALE", null)
        if (forcedLocale != null) {
            LauncherUtils.setAppLocale(resources, Locale.forLanguageTag(forcedLocale))
        }

        super.onCreate(savedInstanceState)
        window.addFlags(getWindowFlags())

        // Activities other than the home screen close while the boot state is still 0
        if ((this is HomeActivity).not() &&
            appComponent.prefs.getInt("dralalio.launcher.key.BOOT_STATE", 0) == 0) {
            // Returning here means a finished activity never attaches the dialog slot or registers
            // an observer.
            finish()
            return
        }

        dialogManager.slot.attach(this, DialogSlotListener(this, dialogManager))
        appComponent.resultHolder.observers.add(this, LifecycleObserverImpl(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when no holder was ever set.
        dialogHolder?.clear()
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty permissions array reaches no listener.
        if (permissions.isEmpty()) {
            return
        }
        // A length mismatch throws IllegalArgumentException before any listener is called.
        require(permissions.size == grantResults.size) {
            "permissions size (${permissions.size} != grantResults size (${grantResults.size}"
        }
        // Each permission is reported on its own: for [P1, P2] with [GRANTED, DENIED], every
        // listener gets (P1, true), then (P2, false).
        permissions.forEachIndexed { index, permission ->
            val granted = grantResults[index] == PackageManager.PERMISSION_GRANTED
            // Listeners are copied for each permission, so one that adds or removes listeners does
            // not disturb the loop. Calls go first to last, the reverse of onActivityResult.
            val listeners = appComponent.resultHolder.listeners.toList()
            listeners.forEach { listener ->
                listener.onPermissionResult(this, requestCode, permission, granted)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val dialogItem = dialogManager.getCurrent()
        val owner = dialogItem?.owner
        // A dialog owned by something other than the default item is dismissed, dismissable or not,
        // when the activity becomes visible.
        if (owner != null && owner !== defaultDialogItem()) {
            // Unlike the back-press path, delegates are not dismissed here.
            dialogManager.dismissCurrent(ref = dialogItem, dismissDelegates = false)
        }
    }

    /**
     * Subclasses return true to consume a back press that no dialog handled.
     */
    open fun interceptBackPress(): Boolean = false
}
