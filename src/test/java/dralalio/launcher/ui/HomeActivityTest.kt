/*
 * Starts HomeActivity under Robolectric with a launcher activity registered for each given
 * package, then reads the home RecyclerView after an exact 1000 × 5000 px layout. The tests cover
 * the initial load and renaming, refresh modes through ActivityRefreshAction, widget rows that
 * host an AppWidgetHostView, and removal of rows by item key. Each test builds a fresh activity,
 * and all of them read state through the activity's appComponent.
 */
package dralalio.launcher.ui

import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.components.*
import app.components.RecyclerBase.RefreshMode
import dralalio.launcher.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * Each package gets an activity named after it with a MAIN/LAUNCHER filter, registered before
     * the activity starts, so the first load can list it. The main looper is idled after setup.
     */
    private fun home(vararg packages: String = arrayOf("a.b")): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        for (p in packages) {
            val main = ComponentName(p, "$p.Main")
            shadowOf(app.packageManager).addActivityIfNotPresent(main)
            shadowOf(app.packageManager).addIntentFilterForActivity(main,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    private fun HomeActivity.rows() = requireViewById<RecyclerView>(R.id.home_items).let { list ->
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Exact measure specs give the list a fixed 1000 × 5000 px, so it creates rows for every
        // item that fits.
        list.measure(exactly(1000), exactly(5000)); list.layout(0, 0, 1000, 5000)
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * requireViewById throws for any row that lacks a label view, so every row laid out must carry
     * one.
     */
    private fun HomeActivity.labels() = rows().map { it.requireViewById<TextView>(R.id.home_item_label).text.toString() }

    @Test
    fun homeItems() {
        val home = home()
        val app = home.appComponent
        // Starting home is expected to store boot state 1.
        assertEquals(1, app.prefs.getInt("dralalio.launcher.key.BOOT_STATE", 0))
        val item = app.homeItems.items.first { it.packageName == "a.b" }
        assertTrue(home.labels().contains(item.name))

        app.homeItems.rename(item, "Mine")
        assertTrue(home.labels().contains("Mine"))
    }

    @Test
    fun refresh() {
        val home = home()
        val page = home.appComponent.container.owner!!
        val adapter = home.appComponent.container.adapter
        val shown = adapter.itemCount
        // The items are cleared straight from the page, so only a refresh can change what the
        // adapter shows.
        page.items.clear()
        // An ITEMS refresh is expected to show the now empty list, and a FULL refresh with a
        // cleared weak reference to change nothing.
        ActivityRefreshAction(RefreshMode.ITEMS).invoke(WeakReference(home))
        assertEquals(0, adapter.itemCount)
        ActivityRefreshAction(RefreshMode.FULL).invoke(WeakReference<HomeActivity>(null))
        assertEquals(0, adapter.itemCount)
        // A FULL refresh of the live activity is expected to rebuild the items, bringing back the
        // original count.
        ActivityRefreshAction(RefreshMode.FULL).invoke(WeakReference(home))
        assertEquals(shown, adapter.itemCount)
    }

    @Test
    fun widgetRowShowsHostView() {
        val home = home()
        val info = AppWidgetProviderInfo().apply {
            provider = ComponentName("a.b", "a.b.Clock")
            providerInfo = ActivityInfo().apply { nonLocalizedLabel = "Clock"; applicationInfo = home.applicationInfo }
        }
        // Widget id 7 is bound in the shadow manager before it is added, so the row's host view
        // can find provider info for it.
        shadowOf(AppWidgetManager.getInstance(home)).addBoundWidget(7, info)
        home.appComponent.homeItems.addWidget(7, info)
        // The new widget row is expected last, with the host view as its first child.
        val view = (home.rows().last() as ViewGroup).getChildAt(0) as AppWidgetHostView
        assertEquals(7, view.appWidgetId)
        assertEquals(info.provider, view.appWidgetInfo.provider)
        assertTrue(shadowOf(home.appComponent.widgetHost).isListening)
    }

    @Test
    fun replaceMatchingItemsDropsNamedRows() {
        val home = home("a.b", "c.d", "e.f")
        val page = home.appComponent.container.owner!!
        // Items from a.b and c.d are selected, leaving only e.f's.
        val named = page.items.filter { (it as ExpandableItem).item.packageName != "e.f" }
        // Replacing the selected keys with an empty list must remove their rows, so the remaining
        // row count is the items minus the selected, and no remaining label matches a removed
        // preview.
        page.replaceMatchingItems(named.map { (it as ItemDeltaProvider).delta.itemKey }, emptyList())
        assertEquals(page.items.size - named.size, home.rows().size)
        assertTrue(home.labels().none { label -> named.any { it.preview == label } })
    }
}
