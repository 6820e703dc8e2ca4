package app.components

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Where lookups run: off the main thread. */
object QueryDispatchers {
    val current: CoroutineDispatcher = Dispatchers.IO
}
