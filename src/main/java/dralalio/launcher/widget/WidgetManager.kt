package dralalio.launcher.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Intent
import app.components.BaseActivity
import app.components.ItemContext
import app.components.Priority
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Binds app widget ids for [activity]: it allocates the id from the app's AppWidgetHost, binds it
 * to the provider, asks the user through the system's bind screen only where binding is refused,
 * and runs the provider's configure activity if it has one. Results of those screens come back
 * through the app's result listeners.
 */
class WidgetManager(private val activity: BaseActivity, private val host: Host) {
    interface Host {
        /** False once the work this manager does for the host is no longer wanted. */
        fun isStateValid(): Boolean
        fun getScreenType(): Priority
    }

    private val appWidgetManager = AppWidgetManager.getInstance(activity)
    private val appWidgetHost = activity.appComponent.widgetHost

    /** Gives the bound id, or null (and the id deleted) when the user refused or the host is no longer valid. */
    suspend fun bindWidget(info: AppWidgetProviderInfo): Int? {
        val appWidgetId = appWidgetHost.allocateAppWidgetId()
        if (!appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.provider)) {
            val bind = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, info.profile)
            if (startForResult(bind, REQUEST_BIND) != Activity.RESULT_OK) return delete(appWidgetId)
        }
        val configure = info.configure
        if (configure != null) {
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            if (startForResult(intent, REQUEST_CONFIGURE) != Activity.RESULT_OK) return delete(appWidgetId)
        }
        if (!host.isStateValid()) return delete(appWidgetId)
        return appWidgetId
    }

    private fun delete(appWidgetId: Int): Int? {
        appWidgetHost.deleteAppWidgetId(appWidgetId)
        return null
    }

    private suspend fun startForResult(intent: Intent, requestCode: Int): Int =
        suspendCancellableCoroutine { cont ->
            val listeners = activity.appComponent.resultHolder.listeners
            val listener = object : ItemContext.ResultListener {
                override fun onActivityResult(activity: Activity, resultRequestCode: Int, resultCode: Int, data: Intent?) {
                    if (resultRequestCode != requestCode) return
                    listeners.remove(this)
                    cont.resume(resultCode)
                }
            }
            listeners.add(listener)
            cont.invokeOnCancellation { listeners.remove(listener) }
            activity.startActivityForResult(intent, requestCode)
        }

    companion object {
        /** The id of the app's AppWidgetHost; the home screen shows the bound widgets through it. */
        const val APP_WIDGET_HOST_ID = 1024
        private const val REQUEST_BIND = 11
        private const val REQUEST_CONFIGURE = 12
    }
}
