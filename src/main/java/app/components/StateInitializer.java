/*
 * Looks up the shared ItemStateHolder in the root scope of the owning component's container on
 * each create call, retaining only the owner argument.
 */
package app.components;

public final class StateInitializer extends BaseDependencyFactory implements DependencyResolver {
    
    public final InjectionComponent owner;
    
    @Override
    public final Object create() {
        return owner.getKoin().scopeRegistry.getRootScope().get(TypeKeys.of(ItemStateHolder.class), null, null);
    }
    
    public StateInitializer(InjectionComponent obj, InjectionParameters parameters, DependencyResolver resolver) {
        super(0);
        this.owner = obj;
    }
}
