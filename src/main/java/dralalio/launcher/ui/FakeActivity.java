package dralalio.launcher.ui;

import android.app.Activity;

/**
 * A second HOME activity, disabled in the manifest. LauncherUtils2.openHomeSettings enables it
 * while it starts the HOME intent, so that Android asks which home app to use.
 */
public class FakeActivity extends Activity {
}
