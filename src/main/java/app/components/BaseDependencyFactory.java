package app.components;

/** Base of the app's Java lambdas; arity is the number of arguments that invoke takes. */
public abstract class BaseDependencyFactory {
    private final int arity;

    public BaseDependencyFactory(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
