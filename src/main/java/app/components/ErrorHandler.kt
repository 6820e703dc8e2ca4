package app.components

import android.content.Context
import android.widget.Toast

object ErrorHandler {
    /** Shows the message as a toast and reports the exception, if any. */
    @JvmStatic
    @JvmOverloads
    fun handle(
        context: Context,
        messageRes: Int,
        toastContext: Context = context,
        duration: Int = Toast.LENGTH_SHORT,
        exception: Throwable? = null,
    ) {
        ToastHelper.show(context, messageRes, toastContext, duration)
        if (exception != null) LauncherUtils.reportError(exception, null, 0)
    }
}
