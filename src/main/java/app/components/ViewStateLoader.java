package app.components;

public final class ViewStateLoader {
    private ViewStateLoader() {
    }

    /** Loads the app's view state again: the live weather cards are bound anew with the stored weather state. */
    public static void reload(LazyDependency<?> viewState) {
        ((WeatherPresenter) viewState.getValue()).rebind();
    }
}
