package app.components

import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The home items: the package manager's launchable apps, then the shortcuts and widgets added to
 * home. The added items and the custom names are kept in [prefs]. Each change is told to
 * [listeners] with how much of the home page it touches.
 */
class HomeItemStore(private val context: Context, private val prefs: SharedPreferences) {
    val listeners: MutableList<(RecyclerBase.RefreshMode) -> Unit> = CopyOnWriteArrayList()

    /** Empty until the first [refresh]. */
    @Volatile
    var items: List<HomeItem> = emptyList()
        private set

    fun find(id: String): HomeItem? = items.firstOrNull { it.id == id }

    /** Reads the apps and the added items again. */
    fun refresh() {
        val pm = context.packageManager
        val apps = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .map {
                val component = ComponentName(it.activityInfo.packageName, it.activityInfo.name)
                item("app:" + component.flattenToShortString(), HomeItem.Kind.APP, component.packageName, component, it.loadLabel(pm).toString())
            }
            .sortedBy { it.label.lowercase() }
        val added = added().map {
            item(it.getString("id"), HomeItem.Kind.valueOf(it.getString("kind")), it.getString("package"),
                ComponentName.unflattenFromString(it.optString("component")), it.getString("label"))
        }
        items = apps + added
        listeners.forEach { it(RecyclerBase.RefreshMode.FULL) }
    }

    fun addShortcut(info: ShortcutInfo) {
        val label = info.shortLabel ?: info.id
        add("shortcut:${info.`package`}/${info.id}", HomeItem.Kind.SHORTCUT, info.`package`, info.activity, label.toString())
    }

    fun addWidget(appWidgetId: Int, info: AppWidgetProviderInfo) {
        add("widget:$appWidgetId", HomeItem.Kind.WIDGET, info.provider.packageName, info.provider, info.loadLabel(context.packageManager))
    }

    /** Gives the item a custom name; null goes back to its label. */
    fun rename(item: HomeItem, name: String?) {
        prefs.edit().putString(NAME_KEY + item.id, name).apply()
        item.customName = name
        listeners.forEach { it(RecyclerBase.RefreshMode.ITEMS) }
    }

    /** Adds the item after the added ones, in place of one with the same id. */
    private fun add(id: String, kind: HomeItem.Kind, packageName: String, component: ComponentName?, label: String) {
        val array = JSONArray()
        added().filter { it.getString("id") != id }.forEach { array.put(it) }
        array.put(JSONObject().put("id", id).put("kind", kind.name).put("package", packageName)
            .put("component", component?.flattenToString() ?: "").put("label", label))
        prefs.edit().putString(ADDED_KEY, array.toString()).apply()
        refresh()
    }

    private fun added(): List<JSONObject> {
        val array = JSONArray(prefs.getString(ADDED_KEY, "[]"))
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    private fun item(id: String, kind: HomeItem.Kind, packageName: String, component: ComponentName?, label: String) =
        HomeItem(context, id, kind, packageName, component, label, prefs.getString(NAME_KEY + id, null))

    private companion object {
        const val ADDED_KEY = "dralalio.launcher.key.HOME_ITEMS"
        const val NAME_KEY = "dralalio.launcher.key.HOME_NAME:"
    }
}
