package app.components;

import android.view.ViewGroup;

/** The activity that hosts the settings pages. */
public interface SettingsScreen {
    void attachController(SettingsController.Args args);

    Priority getScreen();

    ViewGroup getDialogRootView();

    SettingsViewModel getViewModel();
}
