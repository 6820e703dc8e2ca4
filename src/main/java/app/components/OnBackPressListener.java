package app.components;

/** Gets the back press first; true when it was consumed. */
public interface OnBackPressListener {
    boolean interceptBackPress();
}
