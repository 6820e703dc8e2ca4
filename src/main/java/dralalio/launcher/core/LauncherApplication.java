/*
 * Sets up the app's single ItemContext and the dependency container when the process starts. from
 * creates the ItemContext lazily on the application object, so every context of this app yields
 * the same instance. onCreate calls from before it declares that instance. onCreate then registers
 * the shared objects under their classes in the root scope and hands the filled container to
 * InjectionComponent.Holder, which later lookups go through.
 */
package dralalio.launcher.core;

import android.app.Application;
import android.content.Context;

import app.components.CompositionScope;
import app.components.InjectionComponent;
import app.components.InjectionContainer;
import app.components.ItemBinder;
import app.components.ItemContext;
import app.components.ItemController;
import app.components.ItemFactory;
import app.components.ItemManager;
import app.components.ItemRegistry;
import app.components.ItemStateHolder;
import app.components.Logger;

/** The application: it makes the one ItemContext and fills the container's root scope. */
public class LauncherApplication extends Application {
    private ItemContext itemContext;

    public static ItemContext from(Context context) {
        // The cast requires the application context to be a LauncherApplication.
        LauncherApplication application = (LauncherApplication) context.getApplicationContext();
        if (application.itemContext == null) {
            application.itemContext = new ItemContext(application);
        }
        return application.itemContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        InjectionContainer container = new InjectionContainer();
        CompositionScope root = container.getRootScope();
        ItemContext itemContext = from(this);
        root.declare(Context.class, this);
        root.declare(ItemContext.class, itemContext);
        root.declare(Logger.class, new Logger());
        // The same ItemStateHolder is declared in the root scope and passed to the ItemFactory, so
        // both work on one state.
        ItemStateHolder state = new ItemStateHolder();
        root.declare(ItemBinder.class, new ItemBinder());
        // ItemController is served by the ItemContext's own container, not by a new object.
        root.declare(ItemController.class, itemContext.container);
        root.declare(ItemStateHolder.class, state);
        root.declare(ItemManager.class, new ItemManager());
        root.declare(ItemRegistry.class, new ItemRegistry());
        root.declare(ItemFactory.class, new ItemFactory(itemContext.homeItems, state));
        // The container is handed over only after the root scope has been filled.
        InjectionComponent.Holder.start(container);
    }
}
