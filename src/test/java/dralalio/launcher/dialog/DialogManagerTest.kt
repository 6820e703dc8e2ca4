/*
 * Drives a HomeActivity's dialog manager through its rules: presenting over a current request with
 * delegates dismissed, dismissing by request and priority, and restoring the previous request. It
 * also covers priority-gated queueing through a PriorityProvider, built dialogs, and the
 * suspending show that resolves to a DialogResult. The checks run in one sequence and share the
 * manager's state, so each step relies on what the earlier ones left current.
 */
package dralalio.launcher.dialog

import android.content.Context
import android.widget.TextView
import app.components.*
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.async
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogManagerTest {
    /**
     * A request that shows nothing, counts its hide calls and reports ok as its dismissable flag.
     */
    class Req(c: Context, val ok: Boolean = true) : DialogRequest(c) {
        var hidden = 0
        override fun show(activity: BaseActivity) {}
        override fun hide() { hidden++ }
        override fun isDismissable() = ok
    }

    @Test
    fun rules() {
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val m = a.dialogManager
        val first = Req(a); val second = Req(a, false)
        m.present(first)
        m.present(second, dismissDelegates = true, presentAs = Priority.HOME)
        // Presenting second with dismissDelegates set is expected to hide first exactly once.
        assertEquals(1, first.hidden)
        // first is no longer current, so dismissing it fails; SETTINGS does not match second's
        // HOME owner; and second refuses when the dismissable check is requested, because ok is
        // false.
        assertFalse(m.dismissCurrent(first, false))
        assertFalse(m.dismissCurrent(null, false, Priority.SETTINGS))
        assertFalse(m.dismissCurrent(second, true))
        // Without that check second is dismissed, and first, the request it covered, becomes
        // current again.
        assertTrue(m.dismissCurrent(second, false))
        assertSame(first, m.getCurrent())
        m.present(Req(a))
        // After this dismiss nothing is left current, not even first.
        assertTrue(m.dismiss(false))
        assertFalse(m.hasCurrent())

        val ops = mutableListOf<() -> Unit>()
        fun provider(p: Priority) = object : PriorityProvider {
            override val priority = p
            override fun enqueue(operation: () -> Unit) { ops += operation }
        }
        val req = Req(a)
        // Of the three calls, only one is expected to queue an operation, and the request's owner
        // ends as HOME.
        m.applyPriority(provider(Priority.NONE), req)
        m.applyPriority(provider(Priority.HOME), req)
        m.applyPriority(provider(Priority.SETTINGS), req)
        assertEquals(Priority.HOME, req.owner)
        assertEquals(1, ops.size)
        // Running the queued operation is what makes the request current.
        ops[0]()
        assertSame(req, m.getCurrent())

        m.enqueueDialog<Int> { it.setTitle(R.string.button_cancel) }
        assertTrue(m.getCurrent() is ItemDialog<*>)
        m.showDialog { it.setTitle(R.string.button_okay) }
        assertEquals("OK", a.findViewById<TextView>(R.id.dialog_title).text)

        // The call is started on the activity, and idling lets the coroutine show the dialog
        // before the positive button is clicked.
        val pressed = a.async { m.showSuspending { it.setPositiveButtonDefaults(R.string.button_okay, listener = null) } }
        shadowOf(Looper.getMainLooper()).idle()
        a.findViewById<TextView>(R.id.button_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // getCompleted throws unless the Deferred has already finished, so this also checks that
        // the click completed it.
        assertEquals(DialogResult.POSITIVE, pressed.getCompleted())
        val none = a.async { m.showSuspending { } }
        // A dialog with no buttons is expected to have resolved as NEUTRAL, and to be gone, after
        // five minutes of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals(DialogResult.NEUTRAL, none.getCompleted())
        assertFalse(m.hasCurrent())
    }
}
