/*
 * Lets Java code start a coroutine on a scope, replacing null arguments with defaults.
 */
package app.components

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A null context becomes EmptyCoroutineContext, so only the scope's own context applies; a null
 * start becomes DEFAULT, which schedules the block at once.
 */
object CoroutineUtils {
    /** Java's form of [CoroutineScope.launch]: a null context or start takes the default. */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
        marker: Any?,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
