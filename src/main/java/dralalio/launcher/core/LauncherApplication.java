package dralalio.launcher.core;

import android.app.Application;
import android.content.Context;

import app.components.CompositionScope;
import app.components.InjectionComponent;
import app.components.InjectionContainer;
import app.components.ItemContext;
import app.components.Logger;

/** The application: it makes the one ItemContext and fills the container's root scope. */
public class LauncherApplication extends Application {
    private ItemContext itemContext;

    public static ItemContext from(Context context) {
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
        // --- home items
        InjectionComponent.Holder.start(container);
    }
}
