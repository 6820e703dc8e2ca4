/*
 * Resolves the ItemRegistry from the root scope of the owner's injection container whenever create
 * runs; the constructor stores just the owner.
 */
package app.components;

public final class RegistryInitializer extends BaseDependencyFactory implements DependencyResolver {
    
    public final InjectionComponent owner;
    
    @Override
    public final Object create() {
        return owner.getKoin().scopeRegistry.getRootScope().get(TypeKeys.of(ItemRegistry.class), null, null);
    }
    
    public RegistryInitializer(InjectionComponent obj, InjectionParameters parameters, DependencyResolver resolver) {
        super(0);
        this.owner = obj;
    }
}
