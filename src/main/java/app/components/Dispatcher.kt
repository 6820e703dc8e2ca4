/*
 * Turns an Executor into a coroutine dispatcher: each dispatched block goes straight to execute,
 * so the executor's threads decide where coroutines run.
 */
package app.components

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** Runs coroutines on [executor]. */
class Dispatcher(private val executor: Executor) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)
}
