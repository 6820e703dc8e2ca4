package app.components

/** Fills the home page with the home items of [store]. */
class HomeController(
    private val page: ManagedItemView,
    private val store: HomeItemStore,
    private val factory: ItemFactory,
) {
    /** FULL makes the rows anew from the store; ITEMS rebuilds the rows already shown. */
    fun refresh(mode: RecyclerBase.RefreshMode) {
        if (mode == RecyclerBase.RefreshMode.FULL) {
            page.items = store.items.mapTo(ArrayList()) { factory.create(page.scope, it) }
        } else {
            page.replaceMatchingItems(page.items.mapNotNull { (it as? ItemDeltaProvider)?.delta?.itemKey }, emptyList())
        }
        page.attach()
    }
}
