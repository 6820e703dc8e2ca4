package app.components

import android.graphics.Point
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R

/** Opens the details of a home item over the activity, at the anchor's height. */
fun openDetails(activity: BaseActivity, item: HomeItem, anchor: View): DetailsDialog {
    val root = activity.getRootLayout()
    val rootTop = ViewBounds.getBounds(root).top
    val bounds = ViewBounds.getBounds(anchor)
    return DetailsDialog(LauncherScope(activity), DetailsArgs(DetailsArgs.Store(item), Point(bounds.left, bounds.top - rootTop)))
}

/** A details dialog's data: the item and the point (in the root view) it opens at. */
class DetailsArgs(val store: Store, val anchor: Point) : DialogModel {
    class Store(val item: HomeItem)
}

/** A home item that holds other items. */
interface FolderItem {
    val items: List<HomeItem>
}

/** A home item that can be locked. */
interface LockableItem {
    val isLocked: Boolean
}

/** The app's analytics events. */
object Analytics {
    @JvmStatic
    fun logEvent(scope: ItemContext, name: String) = scope.analytics.logEvent(name, null)
}

/** Sets the item's custom name; null clears it. */
fun RenameAction(owner: LauncherScope, item: HomeItem, name: String?) = owner.scope.homeItems.rename(item, name)

/** How long a dialog's exit animation lasts, in ms. */
const val DismissDuration = 100L

/** Removes the dismissed dialog's views. */
class DismissEnd(private val dialog: BaseDialog<*>) : Runnable {
    override fun run() {
        dialog.host.getRootLayout().removeView(dialog.container)
    }
}

/**
 * One of the details lists: the item's own label (what an empty name goes back to), or, [second],
 * the names of a folder's items.
 */
class DetailsAdapter(owner: LauncherScope, dialog: DetailsDialog, args: DetailsArgs, second: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val rows = if (!second) listOf(args.store.item.label) else (args.store.item as? FolderItem)?.items.orEmpty().map { it.name }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        android.view.LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = rows[position]
    }
}

/** The details buttons: 0 the icon (edit the name), 1 a folder's info (show or hide its items), 2 restore the name. */
class DetailsClickListener(private val dialog: DetailsDialog, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (which) {
            0 -> dialog.headerText.requestFocus()
            1 -> dialog.root.findViewById<View>(R.id.recycler_view_2)!!.let {
                it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            else -> dialog.headerText.setText(dialog.originalName)
        }
    }
}

/** Places the dialog again whenever its layout changes. */
class LayoutChangeListener(private val dialog: DetailsDialog, private val args: DetailsArgs) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        if (b - t != ob - ot) dialog.updatePosition(dialog.itemManager())
    }
}

/** Focus on the name starts editing it, with the keyboard, the label as hint and name changes tracked. */
class FocusListener(private val dialog: DetailsDialog, private val scope: LauncherScope) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val input = scope.activity.inputMethodManager
        if (!hasFocus) {
            input.hideSoftInputFromWindow(v.windowToken, 0)
            return
        }
        if (!dialog.editing) {
            dialog.editing = true
            dialog.originalName = dialog.headerText.text.toString()
            dialog.headerText.hint = dialog.item.label
            dialog.headerText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) = DetailsDialog.onNameChanged(dialog)
            })
        }
        input.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
    }
}

/** Ends the swap of the info and restore buttons: 0 shows the restore button, 1 the info button. */
class AnimEndAction(private val dialog: DetailsDialog, private val which: Int) : Runnable {
    override fun run() {
        val (gone, shown) = if (which == 0) dialog.infoButton to dialog.restoreButton else dialog.restoreButton to dialog.infoButton
        gone.visibility = View.INVISIBLE
        // The info button is only ever shown for a folder.
        shown.visibility = if (which == 1 && dialog.item !is FolderItem) View.INVISIBLE else View.VISIBLE
        shown.rotation = 0f
        shown.animate().alpha(1f).setDuration(250L).setInterpolator(ActivityOptionsHelper.interpolator)
        if (which == 0) dialog.restoreButton.setOnClickListener(DetailsClickListener(dialog, 2))
    }
}
