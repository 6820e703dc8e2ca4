package app.components;

/** Base of the app's Java lambdas; arity is the number of arguments that invoke takes. */
public abstract class BaseDependencyFactory {
    public BaseDependencyFactory(int arity) {
    }
}
