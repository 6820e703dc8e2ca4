package app.components

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Adapter over [ItemModel]s: [createHolder] makes the holder for a view type. */
open class RecyclerBase(
    private val createHolder: (ViewGroup, Int) -> ViewHolder,
) : RecyclerView.Adapter<RecyclerBase.ViewHolder>() {

    var items: List<ItemModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        item.bind(holder)
        holder.itemView.setOnClickListener { item.onClick(holder, it) }
    }

    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** How much a refresh reloads: everything, or only the items already shown. */
    enum class RefreshMode { FULL, ITEMS }
}
