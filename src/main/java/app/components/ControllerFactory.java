package app.components;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import kotlinx.coroutines.CoroutineScope;

/**
 * Makes the settings pages: the root page, whose row opens the weather page, and the weather page,
 * the weather card with its location and unit options.
 */
public final class ControllerFactory {
    public final SettingsViewModel viewModel;

    public ControllerFactory(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public ViewKey createRootKey(ViewKey.Spec spec) {
        return new ViewKey(spec);
    }

    /** Shows the page of args.key in the activity's dialog root view, below any dialog. */
    public SettingsController create(SettingsScreen activity, SettingsController.Args args) {
        ViewGroup root = activity.getDialogRootView();
        boolean weather = "weather".equals(args.key.name);
        ViewGroup view = (ViewGroup) LayoutInflater.from(root.getContext())
                .inflate(weather ? R.layout.weather_card : R.layout.settings_root, root, false);
        root.addView(view, 0);
        if (weather) {
            LauncherApplication.from(root.getContext()).weather.bindCard(view, true, (CoroutineScope) activity);
        } else {
            // The weather page returns here on back: the root args are its pending args.
            view.findViewById(R.id.weather_settings_button).setOnClickListener(v -> activity.attachController(
                    new SettingsController.Args(this, new ViewKey(new ViewKey.Spec(v.getContext(), "weather")), args, 0)));
        }
        return new SettingsController(view, args, activity);
    }

    /** The live activity's dialog root view. */
    public ViewGroup getDialogRootView() {
        return viewModel.activity.getDialogRootView();
    }
}
