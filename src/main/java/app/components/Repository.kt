package app.components

import android.os.UserHandle

/** Finds messages about the home items of [store]. */
class Repository(store: HomeItemStore) {
    @JvmField
    val slot = Slot(store)

    class Slot(private val store: HomeItemStore) {
        /** The name of the item with the id [request] of the package and user, or null if there is none. */
        fun findName(packageName: String, user: UserHandle, request: String): Message? =
            store.items.firstOrNull { it.id == request && it.packageName == packageName && it.user == user }
                ?.let { Message(it.name) }
    }

    class Message(val value: CharSequence)
}
