/*
 * Tests SettingsActivity under Robolectric: opening it from a view through its companion, themes,
 * view-model ownership of the activity, and the reload of view state in onStart. It also covers
 * animated navigation to the weather page, two-step back handling into the shared back controller,
 * and clean-up on destroy. Every test first stores boot state 1 in the shared preferences of the
 * real LauncherApplication dependencies.
 */
package dralalio.launcher.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.components.ItemContext;
import app.components.SettingsViewModel;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ItemContext deps;

    /**
     * commit writes synchronously, so the boot state is in place before any activity reads it.
     */
    @Before
    public void bootDone() {
        deps = LauncherApplication.from(app);
        deps.prefs.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
    }

    private ActivityController<SettingsActivity> start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    private void openWeather(SettingsActivity activity) {
        activity.controller.view.findViewById(R.id.weather_settings_button).performClick();
        // The page transition waits 175 ms and runs for 175 ms, 350 ms in all, so 400 ms of looper
        // time lets it finish.
        ShadowLooper.idleMainLooper(400, MILLISECONDS);
    }

    @Test
    public void open() {
        View button = new View(app);
        // Opening twice queues two started intents; only the first is checked.
        SettingsActivity.Companion.open(deps, button);
        SettingsActivity.Companion.open(deps, button);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Source bounds come from the button view, so a non-null value shows the view was used.
        assertNotNull(started.getSourceBounds());
        assertTrue(deps.prefs.getBoolean("dralalio.launcher.key.SETTINGS_OPENED", false));
        // The analytics event is expected as the first one recorded in this run.
        assertEquals("hsi_open_settings", deps.analytics.events.get(0));

        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, SettingsActivity.class));
        // With the activity removed and checking on, starting it fails in the shadow, and open is
        // expected to show the not-available toast instead of throwing. A null view is passed
        // here.
        shadowOf(app).checkActivities(true);
        SettingsActivity.Companion.open(deps, null);
        assertEquals(app.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void show() {
        ActivityController<SettingsActivity> controller = start();
        SettingsActivity light = controller.get();
        assertEquals(R.style.SettingsTheme, (int) shadowOf(light).callGetThemeResId());
        assertSame(light, light.getViewModel().activity);
        // The controller's current page is the first child of the dialog root, and a shown dialog
        // is appended after it as the last child.
        assertSame(light.controller.view, light.getDialogRootView().getChildAt(0));
        assertNotNull(light.findViewById(R.id.weather_settings_button));
        deps.dialogManager.showDialog(false, false, config -> kotlin.Unit.INSTANCE);
        ViewGroup dialogRoot = light.getDialogRootView();
        assertNotNull(dialogRoot.getChildAt(dialogRoot.getChildCount() - 1).findViewById(R.id.dialog_title));
        deps.dialogManager.dismiss(false);

        // onStart loads the view state again: the weather page shows units changed meanwhile.
        openWeather(light);
        TextView units = light.findViewById(R.id.use_metric_button).findViewById(R.id.content_text_view);
        assertEquals(app.getString(R.string.weather_unit_metric), units.getText().toString());
        deps.prefs.edit().putBoolean("dralalio.launcher.key.WEATHER_USE_METRIC", false).commit();
        // Running stop, restart and start on the same instance reruns onStart, so the already
        // found units view must show the value written above.
        controller.pause().stop().restart().start();
        assertEquals(app.getString(R.string.weather_unit_imperial), units.getText().toString());

        deps.theme.isDark = true;
        // Only the newly started activity is checked for the dark theme; the theme is chosen when
        // the activity starts.
        assertEquals(R.style.SettingsTheme_Black, (int) shadowOf(start().get()).callGetThemeResId());
    }

    @Test
    public void navigate() {
        SettingsActivity activity = start().get();
        View root = activity.controller.view;
        activity.controller.view.findViewById(R.id.weather_settings_button).performClick();
        View page = activity.controller.view;
        // Navigating replaces the root page: it leaves the hierarchy, and the controller's args
        // name the weather key.
        assertNull(root.getParent());
        assertEquals("weather", activity.controller.args.key.name);
        // The new page starts fully transparent and scaled by 0.9346, then animates to alpha 1 and
        // scale 1 after a 175 ms delay over 175 ms.
        assertEquals(0f, page.getAlpha(), 0f);
        assertEquals(0.9346f, page.getScaleX(), 1e-4f);
        assertEquals(175, page.animate().getStartDelay());
        assertEquals(175, page.animate().getDuration());
        ShadowLooper.idleMainLooper(400, MILLISECONDS);
        assertEquals(1f, page.getAlpha(), 0f);
        assertEquals(1f, page.getScaleY(), 0f);
        assertEquals(View.VISIBLE, page.findViewById(R.id.location_button).getVisibility());
    }

    @Test
    public void back() {
        SettingsActivity activity = start().get();
        int[] homeBacks = {0};
        deps.backController.listeners.add(() -> homeBacks[0]++);
        openWeather(activity);
        // The first back only returns from weather to the root page; it must neither finish nor
        // notify the home back listeners.
        activity.onBackPressed();
        assertEquals("root", activity.controller.args.key.name);
        assertFalse(activity.isFinishing());
        assertEquals(0, homeBacks[0]);

        activity.onBackPressed();
        // The second back, at the root, notifies the listeners once and finishes.
        assertEquals(1, homeBacks[0]);
        assertTrue(activity.isFinishing());
        // Robolectric's onBackPressed finishes through its shadow, not Activity.finish: call it as Android would.
        activity.finish();
        assertEquals(R.anim.slide_in_top, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_bottom, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void destroy() {
        // Destroying an activity is expected to detach its current page and clear the view model's
        // reference, but only while that reference is this activity.
        ActivityController<SettingsActivity> first = start();
        SettingsViewModel model = first.get().getViewModel();
        View page = first.get().controller.view;
        first.destroy();
        assertNull(page.getParent());
        assertNull(model.activity);

        // A view model that holds another activity keeps it.
        ActivityController<SettingsActivity> second = start();
        // start() is called twice, so other is a separate, live activity.
        SettingsActivity other = start().get();
        second.get().getViewModel().activity = other;
        second.destroy();
        assertSame(other, second.get().getViewModel().activity);
    }
}
