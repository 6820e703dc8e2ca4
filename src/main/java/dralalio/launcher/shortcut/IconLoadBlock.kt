/*
 * A coroutine body that loads a shortcut's icon on the IO dispatcher and then sets it on the image
 * view.
 */
package dralalio.launcher.shortcut

import androidx.appcompat.widget.AppCompatImageView
import app.components.ShortcutLabel
import app.components.ViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Loads the shortcut's icon off the main thread and shows it in [iconView]. */
class IconLoadBlock(
    private val iconView: AppCompatImageView,
    event: ViewEvent,
    private val item: ShortcutLabel,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val icon = withContext(Dispatchers.IO) { item.loadIcon() }
        // This runs after withContext returns to the launching coroutine's dispatcher, so the
        // block needs a main-thread scope.
        iconView.setImageDrawable(icon)
    }
}
