/*
 * Coroutine action that, when invoked, refreshes the holder's item source.
 */
package app.components

import kotlinx.coroutines.CoroutineScope

class SheetDismissAction(private val holder: ItemFactory) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.itemSource()
            .refresh()
    }
}
