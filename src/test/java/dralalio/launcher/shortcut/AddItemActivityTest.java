/*
 * Tests AddItemActivity, which handles a pin request taken from its intent, against Req, a fake of
 * the system's IPinItemRequest. Each test starts the activity through start with a fresh shortcut
 * and widget description, then clicks dialog buttons and idles the main looper. Accepted requests
 * must be recorded on the fake, added to the home items, and followed by a home-screen intent.
 * Missing, other or invalidated requests must show the unknown-error toast and finish the
 * activity.
 */
package dralalio.launcher.shortcut;

import static android.content.pm.LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET;
import static android.content.pm.LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import app.components.HomeItem;
import app.components.ItemContext;
import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

@RunWith(RobolectricTestRunner.class)
public class AddItemActivityTest {
  /** The system's side of a pin request. */
  static final class Req implements IPinItemRequest {
    /**
     * Starts valid; a successful accept, or a test, sets it false.
     */
    boolean valid = true;
    Bundle accepted;
    ShortcutInfo shortcut;
    AppWidgetProviderInfo widget;
    public boolean isValid() { return valid; }
    /**
     * Records the extras passed to accept, or an empty Bundle for null, so a non-null accepted
     * shows the request was taken. Accepting also invalidates the request.
     */
    public boolean accept(Bundle b) { accepted = b == null ? new Bundle() : b; valid = false; return true; }
    public ShortcutInfo getShortcutInfo() { return shortcut; }
    public AppWidgetProviderInfo getAppWidgetProviderInfo() { return widget; }
    public Bundle getExtras() { return null; }
    public IBinder asBinder() { return null; }
  }

  /**
   * Fields are built per test instance, so each test has its own Req but shares the application's
   * dependencies.
   */
  final Context app = RuntimeEnvironment.getApplication();
  final ItemContext component = LauncherApplication.from(app);
  final Req req = new Req();
  final String error = app.getString(R.string.error_unknown);

  ActivityController<AddItemActivity> start(int type) {
    // apply updates the in-memory preferences at once, so the boot state is visible when the
    // activity is set up just after.
    component.prefs.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).apply();
    req.shortcut = new ShortcutInfo.Builder(app, "docs").setShortLabel("Docs")
        .setIcon(Icon.createWithBitmap(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888))).build();
    req.widget = new AppWidgetProviderInfo();
    // The widget's provider lives in this app's own package, and its label comes from
    // nonLocalizedLabel.
    req.widget.provider = new ComponentName(app, "dralalio.launcher.Clock");
    req.widget.providerInfo = new ActivityInfo();
    req.widget.providerInfo.nonLocalizedLabel = "Clock";
    req.widget.providerInfo.applicationInfo = app.getApplicationInfo();
    req.widget.previewImage = android.R.drawable.ic_menu_agenda;
    Intent intent = new Intent();
    // Type 0 leaves the pin-request extra out entirely; any other value wraps the fake in a
    // PinItemRequest of that type.
    if (type != 0) intent.putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, new LauncherApps.PinItemRequest(req, type));
    ActivityController<AddItemActivity> c = Robolectric.buildActivity(AddItemActivity.class, intent).setup();
    idle();
    return c;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Waits for the icon, which loads off the main thread. */
  static boolean iconShown(Activity a) throws InterruptedException {
    // Polls up to 500 times with 10 ms sleeps, about five seconds in all, and idles before each
    // check so the icon posted back from the background load gets applied.
    for (int i = 0; i < 500; i++) {
      idle();
      if (((ImageView) a.findViewById(R.id.icon_image_view)).getDrawable() != null) return true;
      Thread.sleep(10);
    }
    return false;
  }

  static String text(Activity a) {
    return ((TextView) a.findViewById(R.id.content_text_view)).getText().toString();
  }

  boolean onHome(String id) {
    for (HomeItem item : component.homeItems.getItems()) if (item.getId().equals(id)) return true;
    return false;
  }

  @Test public void missingOrOtherRequestShowsErrorAndFinishes() {
    // 0 sends no request at all, and 7 sends one of a type the other tests do not use. Both must
    // toast the error, finish, and leave rootView null.
    for (int type : new int[] {0, 7}) {
      AddItemActivity a = start(type).get();
      assertEquals(error, ShadowToast.getTextOfLatestToast());
      assertTrue(a.isFinishing());
      assertNull(a.rootView);
    }
  }

  @Test public void shortcutIsAddedAndHomeComesUp() throws Exception {
    AddItemActivity a = start(REQUEST_TYPE_SHORTCUT).get();
    assertEquals("Docs", text(a));
    assertTrue(iconShown(a));
    a.findViewById(R.id.button_positive).performClick();
    idle();
    assertNotNull(req.accepted);
    // The shortcut's home id joins the publishing package and the shortcut id, as in
    // shortcut:dralalio.launcher/docs.
    assertTrue(onHome("shortcut:dralalio.launcher/docs"));
    IntentForResult home = shadowOf(a).getNextStartedActivityForResult();
    assertTrue(home.intent.hasCategory(Intent.CATEGORY_HOME));
    // The home intent is expected to be started with options whose exit animation is fade_out.
    assertEquals(android.R.anim.fade_out, home.options.getInt("android:activity.animExitRes"));
    assertTrue(a.isFinishing());
  }

  @Test public void shortcutInvalidatedWhileOpenIsNotAccepted() {
    AddItemActivity a = start(REQUEST_TYPE_SHORTCUT).get();
    // The request becomes invalid after the dialog is shown, so the click must not accept it; it
    // toasts the error and still goes home.
    req.valid = false;
    a.findViewById(R.id.button_positive).performClick();
    idle();
    assertNull(req.accepted);
    assertEquals(error, ShadowToast.getTextOfLatestToast());
    assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
  }

  @Test public void widgetIsBoundAcceptedAndAdded() throws Exception {
    AddItemActivity a = start(REQUEST_TYPE_APPWIDGET).get();
    // configure is set after start but before the click, and this is what leads to the configure
    // step below.
    req.widget.configure = new ComponentName(app, "x.Conf");
    assertEquals("Clock", text(a));
    assertTrue(iconShown(a));
    a.findViewById(R.id.button_positive).performClick();
    idle();
    // Binding is refused here, so the system's bind screen is asked; the activity stays open.
    assertFalse(a.isFinishing());
    IntentForResult bind = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
    // Answering the bind screen with RESULT_OK moves on to the configure screen, and answering
    // that one accepts the request.
    shadowOf(a).receiveResult(bind.intent, Activity.RESULT_OK, null);
    idle();
    IntentForResult conf = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, conf.intent.getAction());
    shadowOf(a).receiveResult(conf.intent, Activity.RESULT_OK, null);
    idle();
    // The defaults -1 and -2 differ, so a missing id in either bundle cannot match by accident.
    int id = req.accepted.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
    assertEquals(bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -2), id);
    assertTrue(onHome("widget:" + id));
    assertTrue(a.isFinishing());
  }

  @Test public void cancelFinishes() {
    AddItemActivity a = start(REQUEST_TYPE_SHORTCUT).get();
    a.findViewById(R.id.button_negative).performClick();
    assertTrue(a.isFinishing());
    assertNull(req.accepted);
  }

  @Test public void dialogSitsInRootViewOfFlaggedWindow() {
    AddItemActivity a = start(REQUEST_TYPE_SHORTCUT).get();
    assertNotNull(a.rootView.findViewById(R.id.button_positive));
    // Only the bit with value 512 of the window flags is checked, not the other flags.
    assertEquals(512, a.getWindow().getAttributes().flags & 512);
  }

  @Test public void invalidStatePauseAndLeave() {
    ActivityController<AddItemActivity> c = start(REQUEST_TYPE_APPWIDGET);
    // Checking the state after invalidation is itself what triggers the error toast and finishing.
    assertTrue(c.get().isStateValid());
    req.valid = false;
    assertFalse(c.get().isStateValid());
    assertEquals(error, ShadowToast.getTextOfLatestToast());
    assertTrue(c.get().isFinishing());
    c.pause().stop().destroy();
    // After destroy the dialog manager must hold no current dialog.
    assertNull(component.dialogManager.getCurrent());

    c = start(REQUEST_TYPE_SHORTCUT);
    // With finishOnPause set, pausing alone must finish the activity.
    c.get().finishOnPause = true;
    c.pause();
    assertTrue(c.get().isFinishing());
  }
}
