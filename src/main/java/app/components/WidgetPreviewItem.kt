/*
 * Binds one widget to a PreviewViewHolder, showing its label and sizing the preview view from the
 * widget's minimum size before loading the image; clicks go to the optional handler.
 */
package app.components

import android.content.res.Resources
import android.view.View
import dralalio.launcher.R
import kotlin.math.max

class WidgetPreviewItem(itemContext: ItemContext, val item: WidgetItem, val onClick: ClickHandler<WidgetPreviewItem, *>?, val previewSize: WidgetSize) :
    ItemModel(itemContext, 16, PreviewUtils.getPreview(item)) {

    val minPreviewHeight = LauncherUtils.getDimensionPixelOffset(context, R.dimen.widget_preview_min_height)
    val maxPreviewHeight = LauncherUtils.getDimensionPixelOffset(context, R.dimen.widget_preview_max_height)

    override val size: WidgetSize
        get() = previewSize

    override fun onClick(holder: RecyclerBase.ViewHolder, view: View) {
        onClick?.invoke(this)
    }

    override fun bind(holder: RecyclerBase.ViewHolder) {
        require(holder is PreviewViewHolder)
        holder.label.text = item.label

        // Preview height follows the widget's aspect ratio, clamped to the configured bounds
        val widgetInfo = item.info
        val metrics = Resources.getSystem().displayMetrics
        val layoutHeight = widgetInfo.minHeight * metrics.density
        val layoutWidth = widgetInfo.minWidth * metrics.density
        // Dividing by at least 1 avoids division by zero when minWidth is 0; e.g. minHeight 100
        // and minWidth 50 at density 2 give 200 / 100 = 2.
        val xy_ratio = layoutHeight / max(layoutWidth, 1f)
        val preferredSize = layoutHeight * 0.66f
        // Wide widgets (ratio under 1) stay at two thirds of their height; the example gives 2 ×
        // 132 = 264 px before clamping.
        val h = max(1f, xy_ratio) * preferredSize
        val height = LauncherUtils.clampInt(h.toInt(), minPreviewHeight, maxPreviewHeight)

        val view = holder.preview
        val params = view.layoutParams
        params.height = height
        // Assigning the params back makes the view apply the new height.
        view.layoutParams = params

        item.loadPreview(holder)
    }

    companion object
}
