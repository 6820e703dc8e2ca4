/*
 * Looks up the Android Context in the root scope of the owner's injection container when create
 * runs; the constructor keeps only the owner, not the parameters or resolver.
 */
package app.components;

import android.content.Context;

public final class ContextInitializer extends BaseDependencyFactory implements DependencyResolver {
    
    public final InjectionComponent owner;
    
    @Override
    public final Object create() {
        return owner.getKoin().scopeRegistry.getRootScope().get(TypeKeys.of(Context.class), null, null);
    }
    
    public ContextInitializer(InjectionComponent obj, InjectionParameters parameters, DependencyResolver resolver) {
        super(0);
        this.owner = obj;
    }
}
