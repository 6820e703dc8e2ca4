package app.components;

/** Base of the settings screen's provider lambdas; arity is the number of arguments that invoke takes. */
public abstract class LambdaBase {
    public LambdaBase(int arity) {
    }
}
