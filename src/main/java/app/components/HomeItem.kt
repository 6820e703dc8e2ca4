package app.components

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.UserHandle

/** An item of the home screen: a launchable app, a pinned shortcut or an added widget. */
open class HomeItem(
    private val context: Context,
    val id: String,
    val kind: Kind,
    val packageName: String,
    /** The app's activity, the shortcut's activity or the widget's provider, if known. */
    @JvmField val component: ComponentName?,
    val label: String,
    customName: String?,
) {
    enum class Kind { APP, SHORTCUT, WIDGET }

    var customName: String? = customName
        internal set

    /** The custom name, else the label. */
    val name: String get() = customName ?: label

    open val isEditable: Boolean get() = true

    val user: UserHandle get() = Process.myUserHandle()

    val key: ItemKey get() = ItemKey(packageName, user)

    val group: GroupKey get() = GroupKey(kind.name)

    /** A widget's id in the app's widget host. */
    val appWidgetId: Int get() = id.removePrefix("widget:").toInt()

    /** The activity's icon for an app, else the icon of the item's app; null if it is gone. */
    open suspend fun loadIcon(): Drawable? = try {
        val pm = context.packageManager
        if (kind == Kind.APP && component != null) pm.getActivityIcon(component) else pm.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
