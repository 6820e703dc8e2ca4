package app.components

import android.content.Context
import android.view.View

/** A row of a [RecyclerBase] list: [viewType] picks its holder, [preview] what it shows first. */
abstract class ItemModel(
    @JvmField val itemContext: ItemContext,
    @JvmField val viewType: Int,
    @JvmField val preview: Any?,
) {
    val context: Context get() = itemContext.context

    open val size: Any? get() = null

    abstract fun bind(holder: RecyclerBase.ViewHolder)

    open fun onClick(holder: RecyclerBase.ViewHolder, view: View) {}
}
