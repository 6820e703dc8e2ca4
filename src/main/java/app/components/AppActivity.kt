package app.components

import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** The app's activity: a coroutine scope that ends with it, and what BaseActivity provides. */
abstract class AppActivity : ComponentActivity(), CoroutineScope by MainScope() {
    abstract var appComponent: ItemContext
    abstract var dialogHolder: DialogHolder<out DialogItem>?
    abstract val inputMethodManager: InputMethodManager
    abstract val baseActivity: BaseActivity

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
