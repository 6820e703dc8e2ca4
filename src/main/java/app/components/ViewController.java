package app.components;

/** Something that runs an action when one of its views is used. */
public interface ViewController {
    void handleAction();
}
