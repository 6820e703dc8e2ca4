package app.components

import android.os.Bundle
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.atomic.AtomicBoolean

/** What a plugin runs with: its state (component look-up, sync channel) and its info. */
class PluginContext(val state: State, val info: Info) {
    class State(val componentResolver: ComponentResolver, val sync: Sync)

    /** A plugin's settings: its info and the key its sync requests carry. */
    class Settings(val info: Info, val key: String)

    open class Info(val name: String, val uuid: String)

    class PluginInfo(name: String, uuid: String, val enabled: Boolean) : Info(name, uuid)

    /** The channel sync requests are sent on. */
    class Sync(val channel: SyncChannel = SyncChannel())
}

/** Looks up the component entries of a plugin by its name. */
fun interface ComponentResolver {
    fun resolve(name: String, newTask: Boolean): ComponentEntries
}

class ComponentEntries(val entries: List<ItemDelta>)

/** A sync request: the plugin's key and its data. */
class SyncRequest(val key: String, val data: Bundle)

/** Queues sync requests for the receiver; [pending] tells that one is outstanding. */
class SyncChannel {
    val pending = AtomicBoolean()
    val requests = Channel<SyncRequest>(Channel.UNLIMITED)

    suspend fun send(request: SyncRequest) = requests.send(request)
}
