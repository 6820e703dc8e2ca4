package app.components;

import android.view.ViewGroup;

/** The activity that hosts the settings pages. */
public interface SettingsScreen extends DialogHost {
    void attachController(SettingsController.Args args);

    Priority getScreen();

    /** The screen's dialogs are those of its screen. */
    @Override
    default Priority getScreenType() {
        return getScreen();
    }

    ViewGroup getDialogRootView();

    /** Dialogs go into the dialog root view, above the page. */
    @Override
    default ViewGroup getRootLayout() {
        return getDialogRootView();
    }

    SettingsViewModel getViewModel();
}
