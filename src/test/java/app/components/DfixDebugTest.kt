package app.components

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import dralalio.launcher.ui.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DfixDebugTest {
    fun dump(v: View, d: String = "") {
        println("$d${v.javaClass.simpleName} fits=${v.fitsSystemWindows} laid=${v.isLaidOut} h=${v.height} top=${v.top}")
        if (v is ViewGroup && d.length < 8) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$d  ")
    }
    @Test
    fun dbg() {
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        println("insets=" + a.window.decorView.rootWindowInsets)
        val content = a.findViewById<ViewGroup>(android.R.id.content)
        content.setOnApplyWindowInsetsListener { v, i -> println("content got insets consumed=" + i.isConsumed); v.onApplyWindowInsets(i) }
        (content.parent as View).setOnApplyWindowInsetsListener { v, i -> println("LL got insets"); val r = v.onApplyWindowInsets(i); println("LL consumed=" + r.isConsumed); r }
        if (System.getenv("EDGE") != null) a.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        val sheet = openWidgetsSheet(a)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        dump(a.window.decorView)
        println("state=" + sheet.sheetBehavior.state + " dismissed=" + sheet.dismissed)
        sheet.sheetRoot.dispatchApplyWindowInsets(a.window.decorView.rootWindowInsets)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("state2=" + sheet.sheetBehavior.state)
    }
}
