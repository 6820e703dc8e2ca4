package app.components;

/** What a dialog's content binder gets with the content view: the app component. */
public class ViewEvent {
    public final ItemContext component;

    public ViewEvent(ItemContext component) {
        this.component = component;
    }
}
