/*
 * When invoked, resolves the SavedStateViewModelFactory of one activity. The factory is built from
 * the activity's application, the activity itself as saved-state owner, and the launching intent's
 * extras. It is cached in this instance, so later calls return the same object.
 */
package dralalio.launcher.settings;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;

import app.components.DependencyResolver;
import app.components.LambdaBase;

// Supplies the activity's default view model factory, creating it on first use.
public final class DefaultFactoryProvider extends LambdaBase implements DependencyResolver {
    public final ComponentActivity activity;
    private SavedStateViewModelFactory mDefaultFactory;

    public DefaultFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        // Before attachment there is no Application to build the factory with.
        if (this.activity.getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to the Application instance. You can't request ViewModel before onCreate call.");
        }
        // The factory is built once, so an intent set later doesn't change the extras it already
        // holds.
        if (this.mDefaultFactory == null) {
            Application application = this.activity.getApplication();
            ComponentActivity componentActivity = this.activity;
            // With no launching intent, the default arguments are null.
            this.mDefaultFactory = new SavedStateViewModelFactory(application, componentActivity, componentActivity.getIntent() != null ? this.activity.getIntent().getExtras() : null);
        }
        return this.mDefaultFactory;
    }
}
