package app.components;

/** The app's dependency container; its root scope holds the app-wide objects. */
public final class InjectionContainer {
    public final InjectionContainer scopeRegistry = this;
    private final CompositionScope rootScope = new CompositionScope();

    public CompositionScope getRootScope() {
        return rootScope;
    }
}
