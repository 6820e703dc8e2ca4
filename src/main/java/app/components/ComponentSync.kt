/*
 * Looks up the component names for the plugin named in settings, bundles them with the settings
 * uuid and the plugin's enabled flag, then flags a pending sync and sends the request on the
 * shared channel.
 */
package app.components

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ComponentSync(
    private val context: PluginContext,
    private val settings: PluginContext.Settings,
) {

    suspend operator fun invoke() {
        // Only the component lookup is moved off the caller's dispatcher.
        val components = withContext(Dispatchers.IO) {
            LauncherUtils.toComponentNames(context.state.componentResolver.resolve(settings.info.name, false).entries)
        }

        val bundle = Bundle().apply {
            putString("uuid", settings.info.uuid)
            // The cast throws if context.info is not a PluginInfo.
            putBoolean("enable", (context.info as PluginContext.PluginInfo).enabled)
            putStringArrayList("components", components)
        }

        context.state.sync.channel.apply {
            // The flag is set before send, so it is already true while send suspends.
            pending.set(true)
            send(SyncRequest(settings.key, bundle))
        }
    }
}
