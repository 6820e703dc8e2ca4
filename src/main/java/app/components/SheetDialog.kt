/*
 * Shows a bottom-sheet dialog by adding a dimming view and a sheet container to the host's root
 * view and driving a BottomSheetBehavior. The sheet starts hidden; when window insets are applied
 * after global layout, it is moved to expanded or collapsed, and the dim view fades as the sheet
 * slides. Dismissing hides the sheet and removes both views only once the hidden state is reached.
 * The dismissing flag keeps later inset passes from reopening it, and hardware layers are used
 * only until the first non-settling state.
 */
package app.components

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogDismissView
import com.google.android.material.bottomsheet.BottomSheetBehavior

abstract class SheetDialog<DM : DialogModel>(
    host: DialogHost,
    dialogData: DM,
    @JvmField val layoutRes: Int
) : BaseDialog<DM>(host, dialogData) {

    @JvmField
    val dimBackground =
        layoutInflater.inflate(
            R.layout.dialog_background_dimm,
            host.rootView(),
            false
        ) as DialogDismissView

    @JvmField
    val sheetRoot =
        layoutInflater.inflate(
            R.layout.dialog_sheet_root,
            host.rootView(),
            false
        ) as ViewGroup

    @JvmField
    val sheet: ViewGroup

    @JvmField
    val sheetBehavior: BottomSheetBehavior<View>

    @JvmField
    var useHardwareLayer: Boolean

    @JvmField
    var dismissing = false

    init {
        host.rootView().addView(dimBackground)
        host.rootView().addView(sheetRoot)

        dimBackground.alpha = 0f
        sheetRoot.setOnClickListener(SheetClickListener(this))

        // The sheet must exist before BottomSheetBehavior.from can attach to it below.
        sheet = createSheet()
        useHardwareLayer = true

        sheetBehavior = BottomSheetBehavior.from<View>(sheet)
        // Starting hidden lets the HIDDEN branch in onGlobalLayout open the sheet.
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) onHidden()
                // resetLayerType clears this flag, so after the first non-settling state, later
                // state changes skip layer handling.
                if (!useHardwareLayer) return
                if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    sheet.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    dimBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                } else resetLayerType()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // A negative offset means the sheet is between hidden and collapsed, so an offset
                // of -0.25 gives alpha 0.75, while any offset of 0 or above keeps the full dim.
                dimBackground.alpha = if (slideOffset < 0) 1f + slideOffset else 1f
            }
        })
    }

    open fun sheetView(): View = sheet

    override fun getSheetLayoutRes() = layoutRes

    open fun removeViews() {
        host.rootView().removeView(sheetRoot)
        host.rootView().removeView(dimBackground)
    }

    override fun onItemBound(itemManager: ItemManager) {
        sheetView().post(SheetPostAction(this))
    }

    override fun dismiss() {
        super.dismiss()

        dismissing = true

        // views are removed only once the sheet is fully hidden
        val removeAction = { removeViews() }
        // An already hidden sheet would fire no further state change, so the views are removed at
        // once.
        if (sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            removeAction()
        } else {
            sheetBehavior.addBottomSheetCallback(HiddenStateCallback(removeAction))
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    open fun resetLayerType() {
        sheet.setLayerType(View.LAYER_TYPE_NONE, null)
        dimBackground.setLayerType(View.LAYER_TYPE_NONE, null)
        useHardwareLayer = false
    }

    open fun isHalfExpandable() = true

    fun applyNavBarPadding() {
        val view = sheetView()
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.navBarInset())
    }

    final override fun getContainer() = sheetRoot

    final override fun onGlobalLayout() {
        super.onGlobalLayout()

        // Top margin becomes the initial top padding plus the top inset, for example 0 + 48 = 48.
        InsetsUtils.doOnApplyWindowInsets(sheetRoot) { v, totalPadding, currentPadding, initialPadding ->

            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = initialPadding.top + totalPadding.topInset
            }

            if (!insets.navBarPadded) applyNavBarPadding()

            val expand = isHalfExpandable()

            // While dismissing, insets still update margin and padding but must not reopen the
            // sheet.
            if (dismissing) return@doOnApplyWindowInsets
            when (sheetBehavior.state) {
                // A half-expandable sheet goes to EXPANDED, otherwise to COLLAPSED.
                BottomSheetBehavior.STATE_SETTLING -> sheetBehavior.state =
                    if (expand) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED

                BottomSheetBehavior.STATE_EXPANDED -> dimBackground.alpha = 1f

                BottomSheetBehavior.STATE_HIDDEN -> sheetBehavior.state =
                    if (expand) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
}
