package app.components;

import kotlin.jvm.internal.Lambda;

/** Base of the app's Java lambdas; arity is the number of arguments that invoke takes. */
public abstract class BaseDependencyFactory extends Lambda<Object> {
    public BaseDependencyFactory(int arity) {
        super(arity);
    }
}
