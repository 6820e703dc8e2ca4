package app.components;

import kotlin.jvm.functions.Function0;

/** A no-argument function that supplies a dependency; implementations override one of the two. */
public interface DependencyResolver extends Function0<Object> {
    default Object create() {
        return invoke();
    }

    @Override
    default Object invoke() {
        return create();
    }
}
