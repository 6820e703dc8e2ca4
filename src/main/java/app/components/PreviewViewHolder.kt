package app.components

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R

/** Holder of a widget preview row (layout widget_preview_item). */
class PreviewViewHolder(view: View) : RecyclerBase.ViewHolder(view) {
    val label: TextView = view.findViewById<TextView>(R.id.widget_label)!!
    val preview: ImageView = view.findViewById<ImageView>(R.id.widget_preview)!!
}
