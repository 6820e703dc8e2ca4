package app.components

import android.content.pm.LauncherApps
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Saves the shortcut of an accepted pin request as a home item. */
class PinAcceptBlock(
    private val shortcuts: ShortcutComponent,
    private val request: LauncherApps.PinItemRequest,
    itemContext: ItemContext,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        shortcuts.add(request.shortcutInfo!!)
    }
}
