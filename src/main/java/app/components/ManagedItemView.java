/*
 * Abstract base for items run by an ItemManager, pulling its context, controller, binder, state
 * holder, manager, registry and factory from the shared injection container through lazy values.
 * register joins the registry and the manager's listeners and fetches the logger; unregister
 * undoes both and needs that logger. attach syncs the shared state holder, binds the item and
 * hands its items to the controller.
 */
package app.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Base class for items managed by ItemManager, providing:
 * - InjectionComponent for dependency injection
 * - ItemManager.ManagerListener for lifecycle awareness
 * - Manager register/unregister handling
 */
public abstract class ManagedItemView extends BaseSelectableItem implements InjectionComponent, ItemManager.ManagerListener {
    
    /**
     * Assigned only in register, so calling unregister before register fails its requireNonNull
     * check.
     */
    public Logger logger;
    
    public final ItemIdentifier itemId;
    /**
     * Starts empty; replaceMatchingItems swaps entries by index, and attach passes the list to the
     * controller.
     */
    public List<ItemModel> items;
    
    public final ItemContext scope;
    public final ManagedItemView parent;
    public final boolean enabled;
    /**
     * Defaults to Defaults.LISTENERS; syncStateWithParent installs these on the holder's event
     * source for items that are not a DefaultListenerOwner.
     */
    public List<ItemEventSource.ItemEventListener> observers;
    public boolean needsLayout;
    
    // Injected dependencies
    public final LazyValue context;
    public final LazyValue controllerLazy;
    public final LazyValue binderLazy;
    public final LazyValue stateLazy;
    public final LazyValue managerLazy;
    public final LazyValue registryLazy;
    public final LazyValue factoryLazy;
    
    public ManagedItemView(
        ItemContext scope,
        ItemIdentifier itemId,
        int[] selectableIds,
        boolean selectionDisabled,
        ManagedItemView parent
    ) {
        super(selectableIds, selectionDisabled);
        
        this.scope = scope;
        this.itemId = itemId;
        this.parent = parent;
        this.context = Utils.lazy(3, new ContextInitializer(
            this, null, null
        ));
        this.controllerLazy = Utils.lazy(3, new ControllerInitializer(
            this, null, null
        ));
        this.binderLazy = Utils.lazy(3, new BinderInitializer(
            this, null, null
        ));
        this.stateLazy = Utils.lazy(3, new StateInitializer(
            this, null, null
        ));
        this.managerLazy = Utils.lazy(3, new ManagerInitializer(
            this, null, null
        ));
        this.registryLazy = Utils.lazy(3, new RegistryInitializer(
            this, null, null
        ));
        this.factoryLazy = Utils.lazy(3, new FactoryInitializer(
            this, null, null
        ));
        
        this.items = new ArrayList<>(0);
        this.enabled = true;
        this.observers = Defaults.LISTENERS;
    }
    
    /**
     * Syncs the shared state, binds this item and hands its items to the controller.
     */
    public void attach() {
        // Syncing first resets the shared state holder before the binder and controller receive
        // this item.
        syncStateWithParent();
        ((ItemBinder) binderLazy.getValue()).bind(this);
        getController().setItems(items, true);
    }
    
    public ItemDecorator getItemDecoration() {
        return null;
    }
    
    public boolean isSelectionOwned() {
        // A child item depends on whether the controller counts its parent as selected; an item
        // without a parent asks about the controller's own selection.
        if (parent != null) return getController().isSelectedBy(parent);
        return getController().hasOwnSelection();
    }
    
    public Drawable getDrawable() {
        return null;
    }
    
    public void onViewDetached(View view) {
        
    }
    
    public boolean canMoveItem(int i, int i2) {
        return false;
    }
    
    public void onViewRecycled(View view) {
        
    }
    
    public boolean onDragStarted(View view, float f) {
        return false;
    }
    
    @Override
    public void onManagerAttached(ItemManager manager) {
        
    }
    
    @Override
    public void onItemsDiffed(DiffOutcome diff, List<? extends ItemDelta> list, List<? extends ItemDelta> list2, Collection<? extends ItemDelta> collection, Collection<? extends ItemDelta> collection2, boolean bl) {
        
    }
    
    public void clearNeedsLayout() {
        needsLayout = false;
    }
    
    public boolean isRemovable() {
        return false;
    }
    
    public final boolean isInSameHierarchy() {
        // Throws if the controller has no owner; otherwise the result is what
        // HierarchyUtils.isAncestor reports for that owner and this item.
        ManagedItemView owner = getController().owner;
        Objects.requireNonNull(owner);
        return HierarchyUtils.isAncestor(owner, this);
    }
    
    public final ItemController getController() {
        return (ItemController) controllerLazy.getValue();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ManagedItemView)) return false;
        ManagedItemView other = (ManagedItemView) obj;
        return itemId == other.itemId;
    }
    
    public final void syncStateWithParent() {
        ItemStateHolder state = (ItemStateHolder) stateLazy.getValue();
        // The reset happens for every item, including one outside the owner's hierarchy, which
        // returns right after it.
        state.reset();
        if (!isInSameHierarchy()) {
            return;
        }
        ItemStateHolder value = (ItemStateHolder) stateLazy.getValue();
        // Default-listener items reuse the holder's own listeners instead of this item's observers
        if (this instanceof DefaultListenerOwner) {
            // Skips reinstalling the defaults when the holder already uses them, so repeated syncs
            // do not call setListeners again.
            if (!value.usingDefaults) {
                value.eventSource.setListeners(value.defaultListeners);
                value.usingDefaults = true;
            }
        } else {
            // Any other item becomes the holder's active item and routes events to its own
            // observers.
            value.activeItem = this;
            value.usingDefaults = false;
            value.eventSource.setListeners(observers);
        }
    }
    
    @Override
    public InjectionContainer getKoin() {
        return InjectionComponent.Holder.get();
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(itemId);
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public final Context getContext() {
        return (Context) context.getValue();
    }
    
    public void unregister() {
        Logger logger = this.logger;
        Objects.requireNonNull(logger);
        Utils.info(logger, LogMessages.of("AQb/wh61duYceEYBbp8[" + itemId + "] KQL52A+yavEr", null));
        getManager().listeners.remove(this);
        ((ItemRegistry) registryLazy.getValue()).items.remove(this);
    }
    
    @Override
    public String toString() {
        return StringBuilders.of("AQb/wh61duYceEYBbp8[").append(itemId).append(']').toString();
    }
    
    public void register() {
        // The registry add is skipped only when selectableIds is a non-null empty array and
        // selection is enabled; the mask constructor with mask 12 produces exactly that case.
        if (!(selectableIds != null && selectableIds.length == 0 && !selectionDisabled)) {
            ((ItemRegistry) registryLazy.getValue()).items.add(this);
        }
        this.logger = (Logger) InjectionComponent.Holder.get().scopeRegistry.getRootScope().get(TypeKeys.of(Logger.class), null, null);
        getManager().listeners.add(this);
    }
    
    public final void replaceMatchingItems(List<ItemKey> list, List<GroupKey> list2) {
        // Computed once, so every replacement in this pass uses the same hierarchy answer.
        boolean isInSameHierarchy = isInSameHierarchy();
        // size is the last index; an empty list gives -1 and the loop never runs.
        int size = items.size() - 1;
        if (0 <= size) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                ItemModel item = items.get(i);
                if (item instanceof ExpandableItem) {
                    ItemDelta delta = ((ItemDeltaProvider) item).getDelta();
                    boolean contains = list.contains(delta.itemKey);
                    // An expandable item matches when its delta's item key is in list or its group
                    // key is in list2.
                    if (contains || list2.contains(delta.groupKey)) {
                        // The new item keeps the same index, so later indices do not shift while
                        // the loop runs.
                        items.set(i, ((ItemFactory) factoryLazy.getValue()).create(scope, (ExpandableItem) item));
                        if (isInSameHierarchy) getController().removeItemAt(i);
                    }
                }
                if (i2 > size) break;
                i = i2;
            }
        }
    }
    
    public final ItemManager getManager() {
        return (ItemManager) managerLazy.getValue();
    }
    
    /**
     * Mask bits override arguments: 4 empties selectableIds, 8 forces selectionDisabled to false,
     * 16 takes the parent from scope.container.owner and throws if that is null; mask 20 gives
     * empty ids with the container owner as parent.
     */
    public ManagedItemView(ItemContext scope, ItemIdentifier itemId, int[] selectableIds, boolean selectionDisabled, ManagedItemView parent, int mask) {
        this(scope, itemId,
            (mask & 4) != 0 ? new int[0] : selectableIds,
            (mask & 8) != 0 ? false : selectionDisabled,
            (mask & 16) != 0 ? Objects.requireNonNull(scope.container.owner) : parent
        );
    }
}
