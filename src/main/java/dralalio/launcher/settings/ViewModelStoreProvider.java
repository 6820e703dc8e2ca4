/*
 * When invoked, resolves the view model store of one activity by asking the activity each time,
 * with nothing cached.
 */
package dralalio.launcher.settings;

import androidx.activity.ComponentActivity;

import app.components.DependencyResolver;
import app.components.LambdaBase;

// Supplies the activity's view model store.
public final class ViewModelStoreProvider extends LambdaBase implements DependencyResolver {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        // ComponentActivity throws here instead of returning a store if the activity is not yet
        // attached to its application.
        return this.activity.getViewModelStore();
    }
}
