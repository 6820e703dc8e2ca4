package app.components;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.widget.WidgetManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The app component: the one object, made by LauncherApplication.from, that holds what the app's
 * screens share. It is also the app-wide coroutine scope, on the main thread.
 */
public class ItemContext implements CoroutineScope {
    public final Context context;
    /** The app's preferences, which also hold its state flags. */
    public final SharedPreferences prefs;
    public final DialogManager dialogManager;
    public final ResultHolder resultHolder = new ResultHolder();
    public final BackController backController = new BackController();
    public final Theme theme = new Theme();
    public final Ui ui = new Ui();
    public final Themes themes = new Themes();
    public final AnalyticsLogger analytics = new AnalyticsLogger();
    private final CoroutineContext coroutineContext =
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain());
    /** The app-level view state: the weather state its cards are bound with (ViewStateLoader loads it). */
    public final LazyValue viewModelLazy;
    public final ShortcutComponent shortcuts;
    public final ShortcutLabels labels;
    /** The controller of the home page's items; its owner is the home page. */
    public final ItemController container;
    public final HomeItemStore homeItems;
    public final WeatherPresenter weather;
    /** The app's widget host: widgets are bound to its ids, and home shows them through it. */
    public final AppWidgetHost widgetHost;

    public ItemContext(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("dralalio.launcher.prefs", Context.MODE_PRIVATE);
        this.dialogManager = new DialogManager(context);
        theme.isDark = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        ui.density = context.getResources().getDisplayMetrics().density;
        this.shortcuts = new ShortcutComponent(this);
        this.labels = new ShortcutLabels(context);
        this.container = new ItemController();
        this.homeItems = new HomeItemStore(context, prefs);
        this.weather = new WeatherPresenter(new WeatherRepository(context, prefs));
        this.viewModelLazy = Utils.lazy(1, () -> weather);
        this.widgetHost = new AppWidgetHost(context, WidgetManager.APP_WIDGET_HOST_ID);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    /** Receives the activity and permission results that BaseActivity passes on. */
    public interface ResultListener {
        default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        default void onPermissionResult(Activity activity, int requestCode, String permission, boolean granted) {
        }
    }

    public static final class ResultHolder {
        public final List<ResultListener> listeners = new CopyOnWriteArrayList<>();
        public final Observers observers = new Observers();
    }

    /** The lifecycle observers of the live activities, each until its activity is destroyed. */
    public static final class Observers {
        public final Map<LifecycleOwner, LifecycleObserver> byOwner = new LinkedHashMap<>();

        public void add(LifecycleOwner owner, LifecycleObserver observer) {
            byOwner.put(owner, observer);
            owner.getLifecycle().addObserver(observer);
        }

        public void remove(LifecycleOwner owner) {
            LifecycleObserver observer = byOwner.remove(owner);
            if (observer != null) {
                Lifecycle lifecycle = owner.getLifecycle();
                lifecycle.removeObserver(observer);
            }
        }
    }

    /** Tells each of its listeners that back was pressed past the app's own screens. */
    public static final class BackController {
        public final List<Runnable> listeners = new CopyOnWriteArrayList<>();

        public void handleBack() {
            for (Runnable listener : listeners) {
                listener.run();
            }
        }
    }

    public static final class Theme {
        public boolean isDark;
    }

    public static final class Ui {
        public float density;
    }

    public static final class Themes {
        public int getThemeResId() {
            return R.style.AppTheme;
        }
    }
}
