/*
 * Handles the dialog's positive button, choosing a path by request type. For a shortcut it accepts
 * the request if it is still valid and runs a PinAcceptBlock coroutine on the shortcut component's
 * host. In either case it then starts this package's home activity with a fade-out. For an app
 * widget it clears finishOnDone, creates a fresh pendingExtras bundle and runs a LaunchBlock
 * coroutine on the app component.
 */
package dralalio.launcher.shortcut;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Bundle;

import dralalio.launcher.util.SwitchCaseException;

import app.components.BaseDependencyFactory;
import app.components.CoroutineUtils;
import kotlin.jvm.functions.Function2;
import app.components.ItemContext;
import app.components.LaunchBlock;
import app.components.LauncherUtils;
import app.components.PinAcceptBlock;
import app.components.ShortcutComponent;
import kotlin.Unit;

import java.util.Objects;

public final class PinConfirmListener extends BaseDependencyFactory implements Function2 {
  public final AddItemActivity activity;

  @Override
  public Object invoke(Object event, Object view) {
    LauncherApps.PinItemRequest pinRequest = Objects.requireNonNull(activity.pinItemRequest);
    int type = pinRequest.getRequestType();
    switch (type) {
      case LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT: {
        ItemContext appComponent = Objects.requireNonNull(activity.appComponent);
        ShortcutComponent shortcutComponent = appComponent.shortcuts;
        LauncherApps.PinItemRequest request = Objects.requireNonNull(activity.pinItemRequest);
        Objects.requireNonNull(shortcutComponent);

        // An invalid request is only reported; the home intent below is started either way.
        if (!request.isValid()) {
          LauncherUtils.showUnknownError(new RuntimeException("Pin request invalid"), shortcutComponent.host.context,
                  null, 2);
        } else {
          // accept() runs before the coroutine starts, so PinAcceptBlock receives a request that
          // is already accepted.
          request.accept();
          CoroutineUtils.launch(shortcutComponent.host, null, null, new PinAcceptBlock(shortcutComponent, request, appComponent, null), 3, null);
        }

        // Return to the launcher's home screen
        Intent homeIntent = (new Intent(Intent.ACTION_MAIN)).addCategory(Intent.CATEGORY_HOME).setPackage(activity.getPackageName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // No enter animation and a fade-out exit; the intent is limited to this package.
        activity.startActivity(homeIntent, ActivityOptions.makeCustomAnimation(activity, 0, android.R.anim.fade_out).toBundle());
        break;
      }
      case LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET: {
        // Must happen before the dialog is dismissed, or FinishCallback would finish the activity
        // that LaunchBlock is given.
        activity.finishOnDone = false;
        activity.pendingExtras = new Bundle();
        ItemContext scope = Objects.requireNonNull(activity.appComponent);
        CoroutineUtils.launch(scope, null, null, new LaunchBlock(activity, null), 3, null);
        break;
      }
      // Not reached in practice, because onCreate stores only the two handled request types.
      default: {
        LauncherApps.PinItemRequest current = Objects.requireNonNull(activity.pinItemRequest);
        Integer requestType = current.getRequestType();
        throw new SwitchCaseException(requestType);
      }
    }

    return Unit.INSTANCE;
  }

  public PinConfirmListener(AddItemActivity activity) {
    super(2);
    this.activity = activity;
  }
}
