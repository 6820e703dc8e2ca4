/*
 * Shows a sheet that lists the widget providers AppWidgetManager reports as installed, sorted by
 * label, and turns a click on one into a home widget. The init block builds the rows and attaches
 * the adapter to the sheet's list. A click runs add, which dismisses the sheet and then, in the
 * activity's coroutine scope, asks WidgetManager to bind the provider. The sheet is that manager's
 * host, so the bind is dropped once the activity is finishing.
 */
package app.components

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.launch

/**
 * The sheet of the installed widget providers' previews. A click binds that widget and adds it to
 * the home items; on dismiss the item source is read again.
 */
class WidgetsSheet(private val activity: BaseActivity) :
    SheetDialog<WidgetsSheet.Model>(activity, Model, R.layout.widgets_sheet), WidgetManager.Host {

    object Model : DialogModel

    @JvmField
    val adapter = RecyclerBase { parent, _ -> PreviewViewHolder(layoutInflater.inflate(R.layout.widget_preview_item, parent, false)) }

    init {
        val pm = activity.packageManager
        val onClick = object : ClickHandler<WidgetPreviewItem, Unit> {
            override fun invoke(item: WidgetPreviewItem) = add(item.item.info)
        }
        // Each label is loaded once and reused for sorting and for the rows. Sorting by lowercase
        // puts "Calendar" before "clock".
        adapter.items = AppWidgetManager.getInstance(activity).installedProviders
            .map { WidgetItem(activity, it.loadLabel(pm), it) }
            .sortedBy { it.label.toString().lowercase() }
            .map { WidgetPreviewItem(activity.appComponent, it, onClick, WidgetSize(it.info.minWidth, it.info.minHeight)) }
        val list = sheet.findViewById<RecyclerView>(R.id.widgets_list)!!
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
    }

    private fun add(info: AppWidgetProviderInfo) {
        dismiss()
        activity.launch {
            // A refused bind, or a finished activity, gives null, and then nothing is added to the
            // home items.
            val appWidgetId = WidgetManager(activity, this@WidgetsSheet).bindWidget(info) ?: return@launch
            activity.appComponent.homeItems.addWidget(appWidgetId, info)
        }
    }

    override fun onDismiss() {
        // The item factory is looked up in the root scope at dismissal, and SheetDismissAction
        // runs with it in the activity's scope.
        val factory = InjectionComponent.Holder.get().rootScope.get(TypeKeys.of(ItemFactory::class.java), null, null) as ItemFactory
        activity.launch(block = SheetDismissAction(factory))
    }

    override fun isStateValid() = !activity.isFinishing

    override fun getScreenType() = Priority.HOME
}

fun openWidgetsSheet(activity: BaseActivity): WidgetsSheet = WidgetsSheet(activity)
