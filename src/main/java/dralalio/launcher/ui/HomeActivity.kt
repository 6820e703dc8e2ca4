/*
 * Runs the launcher's home screen. onCreate hands the item list to the shared ItemBinder and
 * registers a HomePage as the owner of the item container. It then builds the HomeController,
 * subscribes to home item changes, binds the weather card and wires the two buttons. onStart and
 * onStop tie the widget host's listening to the activity being started. onDestroy undoes the
 * registrations, but leaves the shared objects alone when a newer activity already holds them.
 */
package dralalio.launcher.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.components.ActivityRefreshAction
import app.components.BaseActivity
import app.components.ExpandableItem
import app.components.HomeController
import app.components.InjectionComponent
import app.components.ItemBinder
import app.components.ItemContext
import app.components.ItemEventSource
import app.components.ItemFactory
import app.components.ItemIdentifier
import app.components.ManagedItemView
import app.components.RecyclerBase
import app.components.openDetails
import app.components.openWidgetsSheet
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import java.lang.ref.WeakReference

/**
 * The home screen: the weather card, the home items, and buttons to the widgets sheet and the
 * settings. A long press on an item opens its details.
 */
class HomeActivity : BaseActivity() {
    @JvmField
    var controller: HomeController? = null

    private lateinit var page: HomePage
    private lateinit var binder: ItemBinder
    /**
     * This is kept in a field so onDestroy can remove the same function object. The refresh gets
     * the activity only through a WeakReference.
     */
    private val onItemsChanged: (RecyclerBase.RefreshMode) -> Unit = { ActivityRefreshAction(it).invoke(WeakReference(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.prefs.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).apply()
        setContentView(R.layout.home_activity)

        val root = InjectionComponent.Holder.get().scopeRegistry.rootScope
        binder = root.get(ItemBinder::class.java, null, null) as ItemBinder
        val list = requireViewById<RecyclerView>(R.id.home_items)
        list.layoutManager = LinearLayoutManager(this)
        // The binder is shared from the root scope, so it points at this activity's list until
        // onDestroy clears it.
        binder.list = list

        page = HomePage(appComponent)
        appComponent.container.owner = page
        page.observers = listOf(ItemEventSource.ItemEventListener { item, view ->
            openDetails(this, (item as ExpandableItem).item, view)
        })
        page.register()
        controller = HomeController(page, appComponent.homeItems, root.get(ItemFactory::class.java, null, null) as ItemFactory)
        appComponent.homeItems.listeners.add(onItemsChanged)
        // The listener is added before the refresh, so the refresh's result reaches this activity.
        appComponent.homeItems.refresh()

        // This activity is the card's scope, so WeatherPresenter's rebind skips the card once the
        // activity's scope is no longer active.
        appComponent.weather.bindCard(requireViewById(R.id.weather_card), false, this)
        val settings: SettingsActivity.Companion = SettingsActivity.Companion
        requireViewById<View>(R.id.settings_button).setOnClickListener { settings.open(appComponent, it) }
        requireViewById<View>(R.id.widgets_button).setOnClickListener { openWidgetsSheet(this) }
    }

    override fun onStart() {
        super.onStart()
        appComponent.widgetHost.startListening()
    }

    override fun onStop() {
        super.onStop()
        appComponent.widgetHost.stopListening()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is skipped when onCreate ended before page was set. binder is set before page, so
        // it is initialized here.
        if (::page.isInitialized) {
            appComponent.homeItems.listeners.remove(onItemsChanged)
            page.unregister()
            // The owner and the list are cleared only while they still belong to this activity, so
            // a newer HomeActivity created before this one is destroyed keeps its own.
            if (appComponent.container.owner === page) appComponent.container.owner = null
            if (binder.list === findViewById<View>(R.id.home_items)) binder.list = null
        }
    }
}

/** The home screen's page of items, at the root of the managed items. */
class HomePage(scope: ItemContext) : ManagedItemView(scope, ItemIdentifier("home"), null, false, null)
