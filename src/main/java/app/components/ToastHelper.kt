package app.components

import android.content.Context
import android.widget.Toast

object ToastHelper {
    /** Shows the text of [messageRes] from [context] as a toast on [toastContext]. */
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, messageRes: Int, toastContext: Context = context, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(toastContext, context.getText(messageRes), duration).show()
    }
}

fun showToast(context: Context, messageRes: Int) = ToastHelper.show(context, messageRes)
