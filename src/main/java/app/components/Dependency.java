package app.components;

/**
 * A dependency of a component on an interface. Kind 0 is needed when the component is created;
 * other kinds are resolved later. A set dependency asks for the set of all providers.
 */
public final class Dependency {
    public final Class<?> type;
    public final int kind;
    private final boolean set;

    public Dependency(Class<?> type, int kind, boolean set) {
        this.type = type;
        this.kind = kind;
        this.set = set;
    }

    public boolean isSet() {
        return set;
    }
}
