/*
 * Provides the ItemManager by querying the root scope of the owning component's injection
 * container on every create call; only the owner is kept.
 */
package app.components;

public final class ManagerInitializer extends BaseDependencyFactory implements DependencyResolver {
    
    public final InjectionComponent owner;
    
    @Override
    public final Object create() {
        return owner.getKoin().scopeRegistry.getRootScope().get(TypeKeys.of(ItemManager.class), null, null);
    }
    
    public ManagerInitializer(InjectionComponent obj, InjectionParameters parameters, DependencyResolver resolver) {
        super(0);
        this.owner = obj;
    }
}
