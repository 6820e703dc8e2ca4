/*
 * Checks the widget picker sheet opened over a started HomeActivity. Installed widget providers
 * become rows whose preview heights follow each provider's minimum size, and clicking a row is
 * expected to add that widget to the home items. A second test adds a launcher app while the sheet
 * is open and expects dismissing the sheet to reload the home items.
 */
package app.components

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WidgetsSheetTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up
     * HomeActivity.
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Package and class name both come from the given name, and the label comes from
     * nonLocalizedLabel, so no label resource is needed.
     */
    private fun provider(name: String, width: Int, height: Int) = AppWidgetProviderInfo().apply {
        provider = ComponentName("a.b", "a.b.$name")
        minWidth = width
        minHeight = height
        providerInfo = ActivityInfo().apply { packageName = "a.b"; this.name = "a.b.$name"; nonLocalizedLabel = name; applicationInfo = app.applicationInfo }
    }

    /**
     * Laying the list out at 1000 × 4000 px makes the RecyclerView create its visible rows; only
     * those rows are returned, in child order.
     */
    private fun rows(sheet: WidgetsSheet) = sheet.sheet.findViewById<RecyclerView>(R.id.widgets_list)!!
        .apply { measure(0, 0); layout(0, 0, 1000, 4000) }.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    @Test
    fun previews() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addInstalledProvider(provider("Tall", 100, 200))
        widgets.addInstalledProvider(provider("Wide", 200, 100))
        val rows = rows(openWidgetsSheet(home))
        // The test expects Tall, the first provider installed, in the first row.
        assertEquals("Tall", rows[0].findViewById<TextView>(R.id.widget_label).text)
        // Tall: 200 x 0.66 x 2 = 264dp is clamped to the maximum; wide: 66% of its height.
        val density = Resources.getSystem().displayMetrics.density
        assertEquals(app.resources.getDimensionPixelOffset(R.dimen.widget_preview_max_height),
            rows[0].findViewById<android.view.View>(R.id.widget_preview).layoutParams.height)
        // Wide is 100 dp tall, so its preview height is 100 × density × 0.66 truncated to an int,
        // for example 66 px at density 1.
        assertEquals((100 * density * 0.66f).toInt(), rows[1].findViewById<android.view.View>(R.id.widget_preview).layoutParams.height)

        widgets.setAllowedToBindAppWidgets(true)
        rows[1].performClick()
        // Idling runs the work the click posted to the main looper before the home items are read.
        ShadowLooper.idleMainLooper()
        // The new item's id is not known ahead, so it is matched by its widget: prefix and the
        // Wide label.
        assertTrue(home.appComponent.homeItems.items.any { it.id.startsWith("widget:") && it.label == "Wide" })
    }

    @Test
    fun dismissRefreshesItems() {
        val sheet = openWidgetsSheet(home)
        val main = ComponentName("c.d", "c.d.Main")
        // The launcher app is registered only after the sheet is open, so finding c.d among the
        // home items shows that dismissing the sheet reloaded them.
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        sheet.sheetRoot.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(home.appComponent.homeItems.items.any { it.packageName == "c.d" })
    }
}
