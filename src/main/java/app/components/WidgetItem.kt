package app.components

import android.appwidget.AppWidgetProviderInfo
import android.content.Context

/** An installed widget provider, as the widgets sheet lists it. */
class WidgetItem(private val context: Context, val label: CharSequence, val info: AppWidgetProviderInfo) {

    /** Shows the provider's preview image, or its icon when it has none. */
    fun loadPreview(holder: PreviewViewHolder) {
        val density = context.resources.displayMetrics.densityDpi
        holder.preview.setImageDrawable(info.loadPreviewImage(context, density) ?: info.loadIcon(context, density))
    }
}

/** A widget's size in pixels, from its provider's minimum size. */
data class WidgetSize(val width: Int, val height: Int)

object PreviewUtils {
    /** What a widget row shows first: its provider's preview image resource (0 if none). */
    @JvmStatic
    fun getPreview(item: WidgetItem): Int = item.info.previewImage
}
