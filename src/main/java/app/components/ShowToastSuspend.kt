/*
 * Shows a short toast with text looked up by the key's package name, user and request. The
 * error_app_not_available string is used when the lookup gives nothing.
 */
package app.components

import android.content.Context
import android.widget.Toast
import dralalio.launcher.R
import kotlinx.coroutines.withContext

internal suspend fun showToastSuspend(context: Context, repository: Repository, key: ItemKey, request: String) {
    // Only the lookup runs on QueryDispatchers.current; the toast is shown back on the caller's
    // context.
    val message = withContext(QueryDispatchers.current) {
        FetchMessageSuspend(repository = repository, key = key, request = request).fetch()
    }.takeUnless { it.isNullOrEmpty() } ?: context.getString(R.string.error_app_not_available)
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

private class FetchMessageSuspend(
    private val repository: Repository,
    private val key: ItemKey,
    private val request: String,
) {
    fun fetch(): CharSequence? {
        val data = repository.slot.findName(key.packageName, key.user, request)
        // A null result from findName gives null here.
        return data?.value
    }
}
