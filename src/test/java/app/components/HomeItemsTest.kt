/*
 * Covers home-item plumbing taken from the root injection scope. The toast names an item or says
 * it is missing, and the two lambda wrappers are checked. Whether a ManagedItemView is registered
 * depends on its mask, and items in a page are replaced by key. Page is a bare ManagedItemView
 * with a per-test mask and identifier. Registration state lives in the shared ItemRegistry and
 * ItemManager from that scope.
 */
package app.components

import android.view.View
import org.robolectric.RuntimeEnvironment
import dralalio.launcher.core.LauncherApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeItemsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ctx = LauncherApplication.from(app)
    private val root = InjectionComponent.Holder.get().scopeRegistry.rootScope
    private val factory = root.get(ItemFactory::class.java, null, null) as ItemFactory

    private class Page(ctx: ItemContext, parent: ManagedItemView?, mask: Int, id: ItemIdentifier = ItemIdentifier("p")) :
        ManagedItemView(ctx, id, null, false, parent, mask)

    @Test
    fun toast() {
        val store = ctx.homeItems.apply { refresh() }
        val item = store.items.first()
        /**
         * A known id shows the item's name; an unknown id shows "App not available".
         */
        runBlocking { showToastSuspend(app, Repository(store), item.key, item.id) }
        assertEquals(item.name, ShadowToast.getTextOfLatestToast())
        runBlocking { showToastSuspend(app, Repository(store), item.key, "gone") }
        assertEquals("App not available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lambdas() {
        var ran = 0
        ViewActionLambda { ran++ }.invoke(ViewEvent(ctx), View(app))
        assertEquals(1, ran)
        // The render lambda provides the launcher context as its value.
        assertSame(ctx, (ComposeRenderLambda.instance.invoke(root, LayoutNode()) as ProvidedValueHolder).value)
    }

    @Test
    fun registerRules() {
        val registry = root.get(ItemRegistry::class.java, null, null) as ItemRegistry
        val page = Page(ctx, null, 12)
        assertThrows(NullPointerException::class.java) { page.unregister() }
        // With mask 12 the page becomes an ItemManager listener but not a registry item; with mask
        // 0 it goes into the registry.
        page.register()
        assertFalse(page in registry.items)
        assertTrue(page in (root.get(ItemManager::class.java, null, null) as ItemManager).listeners)
        val other = Page(ctx, null, 0).apply { register() }
        assertTrue(other in registry.items)
        assertNotEquals(page, other)
        val id = ItemIdentifier("same")
        // Equality goes by identifier alone: masks 0 and 4 with the same id compare equal.
        assertEquals(Page(ctx, null, 0, id), Page(ctx, null, 4, id))
        other.unregister()
        assertFalse(other in registry.items)
    }

    @Test
    fun replaceMatchingItems() {
        val owner = Page(ctx, null, 0)
        ctx.container.owner = owner
        val child = Page(ctx, null, 16)
        val stranger = Page(ctx, null, 0)
        // Each page gets two fresh items and replaces the second by its key; the first must stay
        // the same object.
        for (page in listOf(child, stranger)) {
            page.items = listOf("a", "b").mapTo(ArrayList<ItemModel>()) {
                factory.create(ctx, HomeItem(app, it, HomeItem.Kind.APP, it, null, it, null))
            }
            val before = page.items.toList()
            page.attach()
            page.replaceMatchingItems(listOf((before[1] as ItemDeltaProvider).delta.itemKey), emptyList())
            assertNotSame(before[1], page.items[1])
            assertSame(before[0], page.items[0])
            // The container's adapter count differs by mask: 1 after the mask-16 page, 2 after the
            // mask-0 page.
            assertEquals(if (page === child) 1 else 2, ctx.container.adapter.itemCount)
        }
    }
}
