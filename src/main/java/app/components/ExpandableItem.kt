package app.components

import android.appwidget.AppWidgetManager
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.launch

/** The row of a home item: its icon and name, or a widget's view; a long press on it goes to [events]. */
class ExpandableItem(
    itemContext: ItemContext,
    @JvmField val item: HomeItem,
    private val events: ItemEventSource,
) : ItemModel(itemContext, if (item.kind == HomeItem.Kind.WIDGET) 1 else 0, item.name), ItemDeltaProvider {

    override val delta: ItemDelta =
        if (item.component != null) ComponentItem(item.key, item.group, item) else ItemDelta(item.key, item.group)

    override fun bind(holder: RecyclerBase.ViewHolder) {
        val view = holder.itemView
        view.setOnLongClickListener {
            events.dispatch(this, it)
            true
        }
        if (viewType == 1) {
            // A widget's row is the view the app's widget host makes for the widget's id.
            val id = item.appWidgetId
            (view as ViewGroup).removeAllViews()
            view.addView(itemContext.widgetHost.createView(view.context, id, AppWidgetManager.getInstance(view.context).getAppWidgetInfo(id)))
            return
        }
        view.requireViewById<TextView>(R.id.home_item_label).text = item.name
        val icon = view.requireViewById<ImageView>(R.id.home_item_icon)
        icon.setImageDrawable(null)
        // A recycled row may be showing another item by the time the icon is loaded.
        icon.tag = item.id
        itemContext.launch {
            val drawable = item.loadIcon()
            if (icon.tag == item.id) icon.setImageDrawable(drawable)
        }
    }
}
