package app.components;

import kotlin.jvm.functions.Function1;

/** A one-argument function; Java callers use apply, Kotlin callers invoke. */
public interface ClickHandler<P, R> extends Function1<P, R> {
    default R apply(P argument) {
        return invoke(argument);
    }
}
