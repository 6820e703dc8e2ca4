package dralalio.launcher.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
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
    private fun home(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        val main = ComponentName("a.b", "a.b.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    private fun HomeActivity.rows() = requireViewById<RecyclerView>(R.id.home_items).let { list ->
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        list.measure(exactly(1000), exactly(5000)); list.layout(0, 0, 1000, 5000)
        (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.home_item_label).text.toString() }
    }

    @Test
    fun homeItems() {
        val home = home()
        val app = home.appComponent
        val root = InjectionComponent.Holder.get().scopeRegistry.rootScope
        val page = app.container.owner!!
        assertTrue(page in (root.get(ItemManager::class.java, null, null) as ItemManager).listeners)
        assertTrue(page in (root.get(ItemRegistry::class.java, null, null) as ItemRegistry).items)
        assertEquals(1, app.qualityGate.getInt("dralalio.launcher.key.BOOT_STATE", 0))
        val item = app.homeItems.items.first { it.packageName == "a.b" }
        assertTrue(home.rows().contains(item.name))

        app.homeItems.rename(item, "Mine")
        assertTrue(home.rows().contains("Mine"))
        assertEquals("a.b/.Main", LauncherUtils.toComponentNames(page.items.map { (it as ItemDeltaProvider).delta })
            .first { it.startsWith("a.b/") })
    }

    @Test
    fun refresh() {
        val home = home()
        val page = home.appComponent.container.owner!!
        val adapter = home.appComponent.container.adapter
        val shown = adapter.itemCount
        page.items.clear()
        ActivityRefreshAction(RefreshMode.ITEMS).invoke(WeakReference(home))
        assertEquals(0, adapter.itemCount)
        ActivityRefreshAction(RefreshMode.FULL).invoke(WeakReference<HomeActivity>(null))
        assertEquals(0, adapter.itemCount)
        ActivityRefreshAction(RefreshMode.FULL).invoke(WeakReference(home))
        assertEquals(shown, adapter.itemCount)
    }
}
