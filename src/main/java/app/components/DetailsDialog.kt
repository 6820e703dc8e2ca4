/*
 * Shows a dialog with an item's icon, its name in an editable header and two lists built by
 * DetailsAdapter, one with the flag false and one with it true. The init block wires the views,
 * loads the icon in the launcher scope and sets listeners. The header's input flags depend on
 * whether the item is editable and locked. The y position is the anchor's y clamped by the layout
 * helper against the dialog's height, set in updatePosition and onGlobalLayout. Dismissal commits
 * a rename when editing is set and the text differs, then animates out; onNameChanged swaps the
 * info and restore buttons as the typed name moves away from or back to originalName.
 */
package app.components

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.MaxLinearLayout
import kotlinx.coroutines.launch

class DetailsDialog(scope: LauncherScope, args: DetailsArgs) : BaseDialog<DetailsArgs>(scope, args, R.layout.details_dialog) {

    val store = args.store
    val item = store.item

    val headerText: EditText

    /**
     * Reapplies the helper's max height before clamping, so the clamp uses the height the layout
     * was capped to.
     */
    override fun updatePosition(manager: ItemManager) {
        (root as MaxLinearLayout).maxHeight = owner.layoutHelper.maxHeight
        root.y = owner.layoutHelper.clamp(args.anchor.y, root.height).toFloat()
    }

    val infoButton: View
    val restoreButton: View
    /**
     * Reference name that onNameChanged compares the header text against; nameChanged caches the
     * last result of that comparison.
     */
    var originalName: String
    var editing = false
    var nameChanged = false

    init {

        val iconView = root.findViewById<ImageView>(R.id.icon_image_view)
        headerText = root.findViewById(R.id.header_text_view)
        infoButton = root.findViewById(R.id.info_button)
        restoreButton = root.findViewById(R.id.restore_button)

        originalName = ""

        val recyclerView: RecyclerView = contentView.findViewById(R.id.recycler_view)
        recyclerView.setAdapter(DetailsAdapter(owner, this, args, false))
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.getContext()))

        val recyclerView2: RecyclerView = contentView.findViewById(R.id.recycler_view_2)
        recyclerView2.setAdapter(DetailsAdapter(owner, this, args, true))
        recyclerView2.setLayoutManager(LinearLayoutManager(recyclerView2.getContext()))

        contentView.setVisibility(View.VISIBLE)
        root.setVisibility(View.VISIBLE)
        (root as MaxLinearLayout).maxHeight = owner.layoutHelper.maxHeight

        val editable = item.isEditable

        // The icon is loaded inside the coroutine and set when it arrives, so the header may
        // briefly show no icon.
        scope.launch {
            iconView.setImageDrawable(item.loadIcon())
        }
        if (editable) {
            iconView.setOnClickListener(DetailsClickListener(this, 0))
        }
        // Only folder items show the info button and get its click listener; for others it stays
        // INVISIBLE, keeping its space.
        val folder = item is FolderItem
        infoButton.setVisibility(if (folder) View.VISIBLE else View.INVISIBLE)
        if (folder) {
            infoButton.setOnClickListener(DetailsClickListener(this, 1))
        }

        root.addOnLayoutChangeListener(LayoutChangeListener(this, args))

        headerText.setText(item.name)
        headerText.setTypeface(owner.fonts.typeface!!.load(true, true))
        headerText.setClickable(editable)
        headerText.setFocusable(editable)
        headerText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Non-editable items keep TYPE_NULL, so with clickable and focusable both false the header
        // is display-only.
        var flags = InputType.TYPE_NULL
        if (editable) {
            // Editable names wrap over lines; suggestions are only left on for locked items
            val locked = item is LockableItem && item.isLocked
            if (!locked) {
                flags = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            } else {
                flags = InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
        }
        headerText.setInputType(flags)
        headerText.setOnFocusChangeListener(FocusListener(this, scope))
    }

    override fun onDismiss() {
        if (editing) {
            val text = headerText.text.toString()
            // The rename runs only if the dialog was editing and the text differs from item.name;
            // an empty field or one equal to the hint is passed as null instead of the text.
            if (!Utils.isSameText(text, item.name)) {
                RenameAction(owner, item, if (text.isNullOrEmpty() || Utils.isSameText(text, headerText.hint)) null else text)
                Analytics.logEvent(owner.scope, "details_rename")
            }
        }
        if (container != null) {
            container!!.animate()
                    .alpha(0f)
                    .scaleY(0.9f)
                    .scaleX(0.9f)
                    .setInterpolator(ActivityOptionsHelper.interpolator)
                    .setDuration(DismissDuration)
        }
        // Set before the listener removal and the out animation, so code checking dismissed sees
        // it during the fade.
        dismissed = true
        if (container != null) {
            container!!.listeners.remove(this)
        }
        ActivityOptionsHelper.animateOut(DismissDuration).withEndAction(DismissEnd(this))
    }

    override fun onGlobalLayout() {
        super.onGlobalLayout()
        // Runs after layout, when root.height is known; it repeats the clamp from updatePosition
        // for the first display.
        val y: Float = owner.layoutHelper.clamp(args.anchor.y, root.height).toFloat()
        root.setY(y)
        if (container != null) {
            container!!.scaleX = 0.8f
            container!!.scaleY = 0.8f
            container!!.alpha = 0f
            // Pivot is horizontally centred and vertically at the anchor's y, so the dialog grows
            // from 0.8 to full scale and from transparent to opaque over 300 ms, starting from the
            // anchor.
            container!!.setPivotX(container!!.getWidth() / 2f)
            container!!.setPivotY(args.anchor.y.toFloat())
            container!!.animate()
                    .scaleY(1f)
                    .scaleX(1f)
                    .alpha(1f)
                    .setInterpolator(ActivityOptionsHelper.enterInterpolator)
                    .setDuration(300L)
        }
    }

    companion object {
        @JvmStatic
        fun onNameChanged(dialog: DetailsDialog) {
            val changed = Utils.isSameText(dialog.headerText.text.toString(), dialog.originalName).not()
            // Acts only when the changed state flips, so repeated edits that keep the same state
            // start no new animation.
            if (dialog.nameChanged != changed) {
                dialog.nameChanged = changed
                // When the name differs, the info button stops taking clicks and fades out over
                // 250 ms, and the restore button becomes clickable; reverting fades the restore
                // button while spinning it -360 degrees.
                if (changed) {
                    dialog.infoButton.setClickable(false)
                    dialog.restoreButton.setClickable(true)
                    dialog.infoButton.animate()
                            .alpha(0f)
                            .setDuration(250L)
                            .setInterpolator(ActivityOptionsHelper.interpolator)
                            .withEndAction(AnimEndAction(dialog, 0))
                } else {
                    dialog.infoButton.setClickable(true)
                    dialog.restoreButton.setClickable(false)
                    dialog.restoreButton.animate()
                            .setDuration(250L)
                            .alpha(0f)
                            .rotation(-360f)
                            .setInterpolator(ActivityOptionsHelper.interpolator)
                            .withEndAction(AnimEndAction(dialog, 1))
                }
            }
        }
    }
}
