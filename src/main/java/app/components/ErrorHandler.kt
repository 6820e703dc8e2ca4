package app.components

import android.content.Context
import android.widget.Toast

object ErrorHandler {
    /** Shows the message as a toast and reports the exception, if any, with [message]. */
    @JvmStatic
    fun show(context: Context, messageRes: Int, toastContext: Context, duration: Int, exception: Throwable?, message: String?) {
        ToastHelper.show(context, messageRes, toastContext, duration)
        if (exception != null) LauncherUtils.reportError(exception, message, 0)
    }

    /** [show] with the toast in [context], short, and no message. */
    fun handle(
        context: Context,
        messageRes: Int,
        toastContext: Context = context,
        duration: Int = Toast.LENGTH_SHORT,
        exception: Throwable? = null,
    ) = show(context, messageRes, toastContext, duration, exception, null)
}
