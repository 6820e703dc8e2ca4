package app.components;

import androidx.lifecycle.ViewModel;

/** Keeps the settings pages' factory across the activity's re-creation, and the live activity. */
public final class SettingsViewModel extends ViewModel {
    public final ControllerFactory factory = new ControllerFactory(this);
    public SettingsScreen activity;

    /** Shows the page of the args on the live activity. */
    public void submitArgs(SettingsController.Args args) {
        if (activity != null) {
            activity.attachController(args);
        }
    }
}
