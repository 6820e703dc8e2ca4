package app.components;

import dralalio.launcher.ui.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ActivityRefreshAction extends BaseDependencyFactory implements ClickHandler {

    public final RecyclerBase.RefreshMode source;

    public ActivityRefreshAction(RecyclerBase.RefreshMode source) {
        super(1);
        this.source = source;
    }

    /**
     * Asks the controller of the referenced [HomeActivity], if there is one, to refresh.
     *
     * @param containerRef a weak reference to the activity
     */
    @Override
    public Object invoke(Object containerRef) {
        // The reference may be cleared or hold another type; then nothing is refreshed and
        // ClickResult.INSTANCE is still returned.
        Object activity = ((WeakReference<?>) containerRef).get();
        HomeActivity homeActivity = (activity instanceof HomeActivity) ? ((HomeActivity) activity) : null;
        if (homeActivity != null) {
            HomeController controller = homeActivity.controller;
            // A HomeActivity without a controller throws NullPointerException.
            Objects.requireNonNull(controller);
            controller.refresh(source);
        }
        return ClickResult.INSTANCE;
    }
}
