package app.components;

import kotlin.jvm.functions.Function2;

/** A two-argument function. */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
