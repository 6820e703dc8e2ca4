package app.components;

/**
 * Base of message builders: setters change {@code message} in place; {@link #build()} hands it out
 * and sets {@code built}, after which {@link #ensureMutable()} gives the builder its own copy.
 */
public abstract class BuilderBase<M extends BuilderBase.Message<M>, B extends BuilderBase<M, B>> {
    /** A message that can be copied. */
    public interface Message<M> {
        M copy();
    }

    protected M message;
    protected boolean built;

    protected BuilderBase(M defaultInstance) {
        this.message = defaultInstance.copy();
    }

    public M build() {
        built = true;
        return message;
    }

    protected void ensureMutable() {
        message = message.copy();
    }
}
