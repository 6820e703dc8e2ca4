/*
 * Fetches the ItemController from the root scope of the owning component's container on each
 * create call, keeping only the owner from its constructor arguments.
 */
package app.components;

public final class ControllerInitializer extends BaseDependencyFactory implements DependencyResolver {
    
    public final InjectionComponent owner;
    
    @Override
    public final Object create() {
        return owner.getKoin().scopeRegistry.getRootScope().get(TypeKeys.of(ItemController.class), null, null);
    }
    
    public ControllerInitializer(InjectionComponent obj, InjectionParameters parameters, DependencyResolver resolver) {
        super(0);
        this.owner = obj;
    }
}
