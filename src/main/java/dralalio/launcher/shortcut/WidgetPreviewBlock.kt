/*
 * A coroutine body that fills a widget row. It sets the provider's label at once, then loads the
 * preview image on the IO dispatcher, or the provider's icon when there is no preview.
 */
package dralalio.launcher.shortcut

import android.appwidget.AppWidgetProviderInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.components.BaseActivity
import app.components.ViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Shows the widget's label, and its preview image (its icon if it has none) once loaded. */
class WidgetPreviewBlock(
    private val activity: BaseActivity,
    private val provider: AppWidgetProviderInfo,
    event: ViewEvent,
    private val iconView: AppCompatImageView,
    private val contentView: TextView,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The label is loaded on the caller's thread, before the slower image load starts.
        contentView.text = provider.loadLabel(activity.packageManager)
        // densityDpi makes the drawables load at the screen's own density.
        val density = activity.resources.displayMetrics.densityDpi
        // Reading the drawables can touch the disk, so it runs on IO, and the view is set only
        // after this returns.
        val preview = withContext(Dispatchers.IO) {
            provider.loadPreviewImage(activity, density) ?: provider.loadIcon(activity, density)
        }
        iconView.setImageDrawable(preview)
    }
}
