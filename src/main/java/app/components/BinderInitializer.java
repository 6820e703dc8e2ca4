/*
 * Resolves the ItemBinder from the root scope of the owning component's injection container each
 * time create runs; the constructor keeps only the owner.
 */
package app.components;

public final class BinderInitializer extends BaseDependencyFactory implements DependencyResolver {
    
    public final InjectionComponent owner;
    
    @Override
    public final Object create() {
        return owner.getKoin().scopeRegistry.getRootScope().get(TypeKeys.of(ItemBinder.class), null, null);
    }
    
    public BinderInitializer(InjectionComponent obj, InjectionParameters parameters, DependencyResolver resolver) {
        super(0);
        this.owner = obj;
    }
}
