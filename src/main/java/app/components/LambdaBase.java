package app.components;

/** Base of the settings screen's provider lambdas; arity is the number of arguments that invoke takes. */
public abstract class LambdaBase {
    private final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
