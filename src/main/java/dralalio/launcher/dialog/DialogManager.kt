/*
 * Keeps one visible dialog request in a slot, with a stack of requests set aside behind it.
 * present shows a request and can push the old one onto the stack. dismissCurrent hides the shown
 * request and brings the last pushed one back. The builder methods all go through present.
 */
package dralalio.launcher.dialog

import android.content.Context
import app.components.DialogHost
import app.components.DialogRequest
import app.components.DialogResult
import app.components.DialogSlot
import app.components.ItemDialog
import app.components.MessageDialog
import app.components.Priority
import app.components.PriorityProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Deque
import java.util.LinkedList
import kotlin.coroutines.resume

class DialogManager(private val context: Context) : DialogHost {

    companion object

    val slot = DialogSlot<DialogRequest>()
    /**
     * Used as a stack: push and poll both work at the head, so the last request set aside returns
     * first.
     */
    private val pendingDialogs: Deque<DialogRequest> = LinkedList()

    // Waits up to five minutes for the dialog's result; NEUTRAL on timeout.
    suspend fun showSuspending(
        updateVisibility: Boolean = true,
        dismissDelegates: Boolean = false,
        setup: (MessageDialog.Config) -> Unit,
    ): DialogResult {
        return withTimeoutOrNull(5 * 60_000L) {
            // Resumes with whatever the dialog's result callback delivers; cancellation, including
            // the timeout, runs the handler below.
            suspendCancellableCoroutine<DialogResult> { cont ->
                val dialog = MessageDialog(context, updateVisibility) { dialog ->
                    setup(dialog)
                    dialog.resultCallback = {
                        cont.resume(it)
                    }
                }
                // Passing the dialog as ref hides it only if it still holds the slot, so a dialog
                // that replaced it stays.
                cont.invokeOnCancellation {
                    dismissCurrent(dialog, false)
                }
                present(dialog, dismissDelegates)
            }
        } ?: DialogResult.NEUTRAL
    }

    fun applyPriority(provider: PriorityProvider, d: DialogRequest) {
        val current = d.priority
        val priority = provider.priority
        if (priority == Priority.NONE) return
        // A request already tagged with another priority keeps it and nothing is enqueued; an
        // untagged or same-priority request is tagged and its onApply operation is enqueued.
        if (current != null && current != priority) {
            return
        }
        d.priority = priority
        val operation = d.onApply(provider)
        provider.enqueue(operation)
    }

    fun getCurrent(): DialogRequest? {
        return slot.current
    }

    fun dismiss(dismissDelegates: Boolean): Boolean {
        return dismissCurrent(ref = null, dismissDelegates = dismissDelegates)
    }

    // Hides the current dialog and shows the next pending one, if any.
    fun dismissCurrent(
        ref: DialogRequest? = null,
        dismissDelegates: Boolean,
        dismissTop: Priority? = null,
    ): Boolean {
        val current = slot.current
        if (current == null) return false
        // Every given filter must match, and the dismissable check applies only when
        // dismissDelegates is true.
        if (ref != null && ref != current) return false
        if (dismissTop != null && current.priority != dismissTop) return false
        if (dismissDelegates && !current.isDismissable()) return false
        current.hide()
        // poll returns null on an empty stack, leaving the slot empty.
        slot.current = pendingDialogs.poll()
        return true
    }

    fun present(
        d: DialogRequest,
        dismissDelegates: Boolean = false,
        presentAs: Priority? = null,
    ) {
        if (presentAs != null) d.priority = presentAs
        // With A shown, present(B, true) stacks A and shows B, and dismissing B puts A back;
        // without the flag A is dropped.
        if (dismissDelegates) {
            slot.current?.let { pendingDialogs.push(it) }
        }
        slot.current?.hide()
        slot.current = d
    }

    fun <ItemId> enqueueDialog(
        updateVisibility: Boolean = false,
        clickHandler: (ItemDialog<ItemId>.Config) -> Unit,
    ) {
        // Uses present's defaults, so the current dialog is hidden, not stacked.
        val dialog = ItemDialog(context, updateVisibility, clickHandler)
        present(dialog)
    }

    fun showDialog(
        updateVisibility: Boolean = true,
        dismissDelegates: Boolean = false,
        clickHandler: (MessageDialog.Config) -> Unit,
    ) {
        val dialog = MessageDialog(context, updateVisibility, clickHandler)
        present(dialog, dismissDelegates)
    }

    fun hasCurrent(): Boolean {
        return getCurrent() != null
    }
}
