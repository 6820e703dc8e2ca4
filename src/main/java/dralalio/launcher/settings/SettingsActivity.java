/*
 * Runs the settings screen as an activity that holds one SettingsController at a time, with a
 * SettingsViewModel shared across controllers. onCreate builds the root controller from the view
 * model's ControllerFactory and stores the activity on the view model; onDestroy disposes the
 * controller and clears that reference. attachController swaps in a new controller with a
 * fade-and-grow entrance. A back press first submits any pending args on the current controller
 * and only otherwise reaches the app-wide back handler. Companion.open records the first visit,
 * logs it, and launches the activity with options built from the tapped view.
 */
package dralalio.launcher.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;

import app.components.ActivityOptionsHelper;
import app.components.ActivityViewModelLazy;
import app.components.AnalyticsLogger;
import app.components.ItemContext;
import app.components.BaseActivity;
import app.components.ControllerFactory;
import app.components.DefaultArgs;
import app.components.ErrorHandler;
import app.components.LauncherUtils;
import app.components.LayoutFactory;
import app.components.LazyDependency;
import app.components.OnBackPressListener;
import app.components.PackageUtils;
import app.components.PreferenceUtils;
import app.components.Priority;
import app.components.QualifierFactory;
import app.components.SettingsController;
import app.components.SettingsScreen;
import app.components.SettingsViewModel;
import app.components.ToastHelper;
import app.components.ViewBounds;
import app.components.ViewDecorator;
import app.components.ViewKey;
import app.components.ViewStateLoader;

import dralalio.launcher.R;

import java.util.Objects;

public final class SettingsActivity extends BaseActivity implements SettingsScreen, OnBackPressListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Read through getValue in getViewModel, which casts the result to SettingsViewModel.
     */
    public final LazyDependency viewModelLazy;
    /**
     * Set in onCreate and replaced in attachController; every method that reads it requires it to
     * be non-null, so they must run after onCreate.
     */
    public SettingsController controller;
    /**
     * Assigned in onCreate; getDialogRootView throws NullPointerException if called before that.
     */
    public ViewGroup dialogRootView;

    public SettingsActivity() {
        DefaultFactoryProvider defaultFactoryProvider = new DefaultFactoryProvider(this);

        this.viewModelLazy = new ActivityViewModelLazy<>(QualifierFactory.of(SettingsViewModel.class), new ViewModelStoreProvider(this), defaultFactoryProvider);
    }

    @Override
    public void attachController(SettingsController.Args args) {
        // The old controller is disposed before the replacement is created, so it is gone even if
        // creation throws.
        SettingsController controller = this.controller;
        Objects.requireNonNull(controller);
        controller.dispose();
        this.controller = args.factory.create(this, args);
        controller = this.controller;
        Objects.requireNonNull(controller);
        ViewGroup view = controller.view;
        // The new view starts invisible and scaled to about 93%; with a 175 ms delay and a 175 ms
        // duration, the entrance starts at 175 ms and ends at 350 ms.
        view.setAlpha(0.0F);
        view.setScaleX(0.9345794F);
        view.setScaleY(0.9345794F);
        ViewPropertyAnimator animator = view.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setStartDelay(175L).setDuration(175L);
        // withLayer renders the view in a hardware layer only while the animation runs.
        animator.setInterpolator(ActivityOptionsHelper.interpolator).withLayer();
    }

    @Override
    public Priority getScreen() {
        return Priority.SETTINGS;
    }

    @Override
    public boolean interceptBackPress() {
        boolean consumed = false;
        SettingsController controller = this.controller;
        Objects.requireNonNull(controller);
        // A non-null pending args object means a screen change is waiting; submitting it to the
        // view model consumes the back press.
        SettingsController.Args pending = controller.args.pending;
        if (pending != null) {
            controller.activity.getViewModel().submitArgs(pending);
            consumed = true;
        }
        if (consumed) {
            return true;
        }

        // With nothing pending, the app-wide back controller is notified and false is returned so
        // the caller applies its default handling.
        ItemContext appComponent = this.appComponent;
        Objects.requireNonNull(appComponent);
        appComponent.backController.handleBack();
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this transition replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    public ViewGroup getDialogRootView() {
        ViewGroup viewGroup = this.dialogRootView;
        Objects.requireNonNull(viewGroup);
        return viewGroup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The factory must be installed before super.onCreate and before any inflation;
        // LayoutInflater accepts a factory only once, so it is set only when none is present.
        if (inflater.getFactory() == null) {
            inflater.setFactory2(new LayoutFactory(this));
        } else if (!(inflater.getFactory2() instanceof LayoutFactory)) {
            // A different factory is already installed; it is left in place.
        }
        super.onCreate(savedInstanceState);

        ItemContext appComponent = this.appComponent;

        // The theme is chosen before setContentView because it applies only to views inflated
        // afterward.
        setTheme(appComponent.theme.isDark ? R.style.SettingsTheme_Black : R.style.SettingsTheme);
        setContentView(R.layout.settings_activity);

        dialogRootView = findViewById(R.id.dialog_root_view);
        View decorView = getWindow().getDecorView();
        // These flags let content lay out behind the system bars while keeping insets stable.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        ViewDecorator.bindAccent(this.dialogRootView, this.appComponent.ui.density);

        ControllerFactory factory = getViewModel().factory;

        ViewKey rootKey = factory.createRootKey(new ViewKey.Spec(this, "root"));

        // The root controller is created directly rather than through attachController, which
        // requires an existing controller to dispose.
        controller = factory.create(this, new SettingsController.Args(factory, rootKey, null, 4));

        SettingsViewModel viewModel = getViewModel();
        // onDestroy clears this back-reference.
        viewModel.activity = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SettingsController controller = this.controller;
        Objects.requireNonNull(controller);
        controller.dispose();

        SettingsViewModel viewModel = getViewModel();

        // Cleared only if it still points to this instance, so a reference stored by another
        // activity instance is kept.
        if (PackageUtils.isSameActivity(viewModel.activity, this)) {
            viewModel.activity = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ItemContext appComponent = this.appComponent;

        // Reloads the app component's view state each time the activity becomes visible.
        ViewStateLoader.reload(appComponent.viewModelLazy);

        SettingsController controller = this.controller;
        Objects.requireNonNull(controller);
        controller.args.factory.getDialogRootView();
    }

    @Override
    public SettingsViewModel getViewModel() {
        return (SettingsViewModel) this.viewModelLazy.getValue();
    }

    public static final class Companion {
        public Companion(DefaultArgs defaultArgs) {
        }

        public final void open(ItemContext deps, View view) {
            // Written only on the first open; later calls find the flag already true.
            if (!deps.prefs.getBoolean("dralalio.launcher.key.SETTINGS_OPENED", false)) {
                PreferenceUtils.putBoolean(deps.prefs, "dralalio.launcher.key.SETTINGS_OPENED", true);
            }
            deps.analytics.logEvent("hsi_open_settings", null);
            Intent intent = new Intent(deps.context, SettingsActivity.class);
            Context context = deps.context;
            LauncherUtils.withNewTaskFlag(intent, false, 1);
            // Source bounds are null when no view triggered the launch.
            intent.setSourceBounds(view == null ? null : ViewBounds.getBounds(view));
            ActivityOptionsHelper activityOptionsHelper = ActivityOptionsHelper.instance;
            Bundle makeOptions = activityOptionsHelper.makeOptions(view);
            // Falls back to default options when the view yields none.
            Bundle options = makeOptions == null ? activityOptionsHelper.makeDefaultOptions(context) : makeOptions;
            try {
                // ActivityNotFoundException shows a not-available message, and any other exception
                // is passed to ErrorHandler, so a failed launch does not propagate out of open.
                context.startActivity(intent, options);
            } catch (ActivityNotFoundException e) {
                ToastHelper.show(context, R.string.error_app_not_available, context, Toast.LENGTH_SHORT);
            } catch (Exception e2) {
                ErrorHandler.show(context, R.string.error_unknown, context, Toast.LENGTH_SHORT, e2, null);
            }
        }
    }
}
