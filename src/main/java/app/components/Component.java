package app.components;

import java.util.Set;

/**
 * A component of the dependency graph: the interfaces it provides and the dependencies it needs.
 * A value component provides one instance per interface; any other component is one of several
 * providers of a set.
 */
public final class Component<T> {
    public final Set<Class<?>> providedInterfaces;
    public final Set<Dependency> dependencies;
    private final boolean value;

    public Component(Set<Class<?>> providedInterfaces, Set<Dependency> dependencies, boolean value) {
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Component" + providedInterfaces;
    }
}
