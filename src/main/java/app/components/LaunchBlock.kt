package app.components

import android.appwidget.AppWidgetManager
import dralalio.launcher.shortcut.AddItemActivity
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The widget flow of a pin request: binds an app widget id for the request's provider, accepts the
 * request with the id in pendingExtras, adds the widget to the home items and finishes.
 */
class LaunchBlock(private val activity: AddItemActivity, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = activity.pinItemRequest!!
        val info = request.getAppWidgetProviderInfo(activity)!!
        val appWidgetId = WidgetManager(activity, activity).bindWidget(info)
        if (appWidgetId != null) {
            val extras = activity.pendingExtras!!
            extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            if (request.accept(extras)) {
                activity.appComponent.homeItems.addWidget(appWidgetId, info)
            }
        }
        activity.finish()
    }
}
