/*
 * Shows a confirmation dialog for a shortcut or app-widget pin request delivered in the launching
 * intent. Any other request, or a missing one, shows an error and finishes the activity. The
 * accepted request is stored in pinItemRequest, which the dialog's binders and button listeners
 * read back later, so it is set before the dialog is presented. The positive button goes to
 * PinConfirmListener, and dismissal goes to FinishCallback, which checks finishOnDone. Destroying
 * the activity dismisses the dialog.
 */
package dralalio.launcher.shortcut;

import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.view.WindowManager;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.util.SwitchCaseException;
import dralalio.launcher.widget.WidgetManager;

import app.components.BaseActivity;
import app.components.BaseDependencyFactory;
import app.components.DefaultArgs;
import app.components.MessageDialog;
import app.components.ItemContext;
import kotlin.jvm.functions.Function1;
import app.components.LauncherUtils;
import app.components.Priority;
import kotlin.Unit;

import java.util.Objects;

public final class AddItemActivity extends BaseActivity implements WidgetManager.Host {
  /**
   * Assigned in onCreate only after the type check; every reader goes through requireNonNull, so a
   * read before that point throws.
   */
  public LauncherApps.PinItemRequest pinItemRequest;
  public ViewGroup rootView;
  public Bundle pendingExtras;
  /**
   * When true, any pause finishes the activity.
   */
  public boolean finishOnPause;
  /**
   * Read by FinishCallback when the dialog is dismissed; PinConfirmListener clears it on the
   * widget path so dismissal leaves the activity running.
   */
  public boolean finishOnDone = true;

  /**
   * Rechecks the platform's validity flag on each call; an invalid request shows an error and
   * finishes the activity in the same call that returns false.
   */
  @Override public boolean isStateValid() {
    LauncherApps.PinItemRequest request = Objects.requireNonNull(pinItemRequest);
    if (request.isValid()) {
      return true;
    }
    LauncherUtils.showUnknownError(new RuntimeException("Pin request invalid"), this, null, 2);
    this.finish();
    return false;
  }

  @Override public Priority getScreenType() {
    return Priority.ADD_ITEM;
  }

  @Override public ViewGroup getRootLayout() {
    return Objects.requireNonNull(rootView);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A Parcelable of another class, or no extra at all, becomes null here, which the type check
    // below turns into the error path.
    Parcelable extra = getIntent().getParcelableExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST);
    LauncherApps.PinItemRequest request =
        extra instanceof LauncherApps.PinItemRequest ? (LauncherApps.PinItemRequest) extra : null;
    // Only shortcut and app widget pin requests are handled
    if (request == null || !DefaultArgs.listOf(new Integer[]{
        LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT,
        LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET}).contains(request.getRequestType())) {
      request = null;
    }
    // Returns before the theme, layout and rootView are set, so getRootLayout would throw after
    // this path.
    if (request == null) {
      LauncherUtils.showUnknownError(new RuntimeException("Pin item request null"), this, null, 2);
      this.finish();
      return;
    }
    this.pinItemRequest = request;
    ItemContext appComponent = Objects.requireNonNull(this.appComponent);
    // The theme is applied before setContentView so the inflated layout uses it.
    this.setTheme(appComponent.themes.getThemeResId());
    this.setContentView(R.layout.empty_activity);
    this.rootView = findViewById(R.id.root_view);

    // Builds the dialog: title, OK and Cancel buttons (Cancel has no listener) and the dismiss
    // handler, then picks a preview layout and binder for the request type.
    final class ConfigureDialog extends BaseDependencyFactory implements Function1 {
      @Override
      public Object invoke(Object receiver) {
        MessageDialog.Config builder = (MessageDialog.Config) receiver;
        builder.setTitle(R.string.app_options_add_to_home_screen);
        builder.setPositiveButtonDefaults(R.string.button_okay, 0, 0,
            new PinConfirmListener(AddItemActivity.this));
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.onDismiss(new FinishCallback(AddItemActivity.this));
        LauncherApps.PinItemRequest pinRequest = Objects.requireNonNull(AddItemActivity.this.pinItemRequest);

        int type = pinRequest.getRequestType();
        switch (type) {
          case LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT: {
            builder.contentLayout = R.layout.dialog_content_shortcut_preview;
            builder.contentBinder = new ShortcutPreviewBinder(AddItemActivity.this);
            break;
          }
          case LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET: {
            builder.contentLayout = R.layout.dialog_content_widget_preview;
            builder.contentBinder = new WidgetPreviewBinder(AddItemActivity.this);
            break;
          }
          // Not reached in practice, since onCreate keeps only the two handled types; it throws
          // with the unexpected type.
          default: {
            LauncherApps.PinItemRequest current = Objects.requireNonNull(AddItemActivity.this.pinItemRequest);
            Integer requestType = current.getRequestType();
            throw new SwitchCaseException(requestType);
          }
        }
        return Unit.INSTANCE;
      }

      ConfigureDialog() {
        super(1);
      }
    }

    MessageDialog dialog = new MessageDialog(this, true, new ConfigureDialog());
    // Uses the same ADD_ITEM priority that getScreenType reports.
    appComponent.dialogManager.present(dialog, false, Priority.ADD_ITEM);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    ItemContext appComponent = Objects.requireNonNull(this.appComponent);
    // Closes any dialog still showing when the activity goes away.
    appComponent.dialogManager.dismiss(false);
  }

  @Override public void onPause() {
    super.onPause();
    if (finishOnPause) {
      this.finish();
    }
  }

  /**
   * Lets the window extend past the screen's edges.
   */
  @Override public int getWindowFlags() {
    return WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
  }
}
