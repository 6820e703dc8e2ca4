package app.components

import android.content.pm.ShortcutInfo

/** Where accepted shortcut pin requests go: the home items of [host]. */
class ShortcutComponent(@JvmField val host: ItemContext) {
    fun add(info: ShortcutInfo) {
        host.homeItems.addShortcut(info)
    }
}
