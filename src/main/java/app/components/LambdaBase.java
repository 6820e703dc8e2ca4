package app.components;

import kotlin.jvm.internal.Lambda;

/** Base of the settings screen's provider lambdas; arity is the number of arguments. */
public abstract class LambdaBase extends Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
