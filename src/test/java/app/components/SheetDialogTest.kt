/*
 * Checks the widgets sheet's open and close cycle in HomeActivity. It starts hidden with a
 * transparent dim layer, then slides to expanded with full dim once the looper runs. On dismiss it
 * returns to hidden and removes both its views from the root layout. A sheet dismissed before it
 * ever opened is removed at once.
 */
package app.components

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.WindowInsets
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SheetDialogTest {
    /**
     * Two seconds of looper time covers the slide and fade animations.
     */
    private val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    @Test
    fun opensAndCloses() {
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val root = a.getRootLayout()
        // An empty sheet has no height to slide open over: the sheet lists one widget.
        shadowOf(AppWidgetManager.getInstance(a)).addInstalledProvider(AppWidgetProviderInfo().apply {
            providerInfo = ActivityInfo().apply { packageName = "a.b"; name = "W"; applicationInfo = a.applicationInfo }
        })
        val sheet = openWidgetsSheet(a)
        assertEquals(STATE_HIDDEN, sheet.sheetBehavior.state)
        assertEquals(0f, sheet.dimBackground.alpha)
        idle()
        assertEquals(STATE_EXPANDED, sheet.sheetBehavior.state)
        assertEquals(1f, sheet.dimBackground.alpha)
        sheet.dismiss()
        // An insets pass arriving during the close must not keep the sheet attached.
        sheet.sheetRoot.dispatchApplyWindowInsets(WindowInsets.Builder().build())
        idle()
        assertEquals(STATE_HIDDEN, sheet.sheetBehavior.state)
        assertEquals(-1, root.indexOfChild(sheet.sheetRoot))
        assertEquals(-1, root.indexOfChild(sheet.dimBackground))

        val hidden = openWidgetsSheet(a)
        hidden.dismiss()
        // Dismissed before the looper runs, the sheet leaves the root immediately, with no
        // animation to wait for.
        assertEquals(-1, root.indexOfChild(hidden.sheetRoot))
    }
}
