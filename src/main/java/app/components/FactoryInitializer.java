/*
 * Returns the ItemFactory registered in the root scope of the owner's injection container whenever
 * create is called; only the owner argument is stored.
 */
package app.components;

public final class FactoryInitializer extends BaseDependencyFactory implements DependencyResolver {
    
    public final InjectionComponent owner;
    
    @Override
    public final Object create() {
        return owner.getKoin().scopeRegistry.getRootScope().get(TypeKeys.of(ItemFactory.class), null, null);
    }
    
    public FactoryInitializer(InjectionComponent obj, InjectionParameters parameters, DependencyResolver resolver) {
        super(0);
        this.owner = obj;
    }
}
