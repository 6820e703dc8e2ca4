/*
 * Fills the widget preview content by resolving the provider info from the pin request and passing
 * it, with the icon and text views, to a WidgetPreviewBlock coroutine scoped to the activity;
 * nothing is set on the views synchronously here.
 */
package dralalio.launcher.shortcut;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.LauncherApps;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import dralalio.launcher.R;

import app.components.BaseDependencyFactory;
import app.components.CoroutineUtils;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.components.ViewEvent;

import java.util.Objects;

public final class WidgetPreviewBinder extends BaseDependencyFactory implements Function2 {
  public final AddItemActivity activity;

  @Override
  public Object invoke(Object event, Object content) {
    ViewEvent viewEvent = (ViewEvent) event;
    View view = (View) content;
    AppCompatImageView iconView = view.findViewById(R.id.icon_image_view);
    TextView contentView = view.findViewById(R.id.content_text_view);
    LauncherApps.PinItemRequest request = Objects.requireNonNull(activity.pinItemRequest);
    // Yields null for non-widget requests; this binder is used only for REQUEST_TYPE_APPWIDGET.
    AppWidgetProviderInfo provider = request.getAppWidgetProviderInfo(activity);
    CoroutineUtils.launch(activity, null, null, new WidgetPreviewBlock(activity, provider, viewEvent, iconView, contentView, null), 3, null);
    return Unit.INSTANCE;
  }

  public WidgetPreviewBinder(AddItemActivity activity) {
    super(2);
    this.activity = activity;
  }
}
