/*
 * Two-argument callback that, given a view event and a View, calls handleAction on the captured
 * ViewController and returns the shared ClickResult instance.
 */
package app.components;

import android.view.View;

public final class ViewActionLambda extends BaseDependencyFactory implements BinaryFunction {
    public final ViewController host;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Either cast throws ClassCastException if the caller passes another type.
        ViewEvent event = (ViewEvent) obj;
        View view = (View) obj2;
        host.handleAction();
        return ClickResult.INSTANCE;
    }

    public ViewActionLambda(ViewController controller) {
        super(2);
        host = controller;
    }
}
