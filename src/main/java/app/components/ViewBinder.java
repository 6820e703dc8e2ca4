package app.components;

import kotlin.jvm.functions.Function2;

/** Binds an event's state to a view; as a function it takes the event and the view. */
public interface ViewBinder extends Function2<Object, Object, Object> {
    Object bind(Object event, Object target);

    @Override
    default Object invoke(Object event, Object target) {
        return bind(event, target);
    }
}
