package app.components

/** Makes the rows of the home items of [source]; long presses on them go to [state]'s event source. */
class ItemFactory(private val source: HomeItemStore, private val state: ItemStateHolder) {
    fun itemSource(): HomeItemStore = source

    /** A new row for the same item as the store has it now, or as it was if the store lost it. */
    fun create(scope: ItemContext, item: ExpandableItem): ItemModel = create(scope, source.find(item.item.id) ?: item.item)

    fun create(scope: ItemContext, item: HomeItem) = ExpandableItem(scope, item, state.eventSource)
}
