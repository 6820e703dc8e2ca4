package app.components;

/** A value that providers hand out, now (ValueInstance) or later (Delayed). */
public interface Value {
}
