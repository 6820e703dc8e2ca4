/*
 * Fills the shortcut preview content. It reads the ShortcutInfo from the activity's pin request
 * and wraps it in a ShortcutLabel built from the event's component and its labels. The formatted
 * text is set at once, while the icon is loaded later by an IconLoadBlock coroutine scoped to the
 * activity.
 */
package dralalio.launcher.shortcut;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import dralalio.launcher.R;

import app.components.ItemContext;
import app.components.BaseDependencyFactory;
import app.components.CoroutineUtils;
import kotlin.jvm.functions.Function2;
import app.components.ShortcutLabel;
import app.components.ShortcutLabels;
import app.components.ShortcutText;
import kotlin.Unit;
import app.components.ViewEvent;

import java.util.Objects;

public final class ShortcutPreviewBinder extends BaseDependencyFactory implements Function2 {
  public final AddItemActivity activity;

  @Override
  public Object invoke(Object event, Object content) {
    ViewEvent viewEvent = (ViewEvent) event;
    View view = (View) content;
    AppCompatImageView iconView = view.findViewById(R.id.icon_image_view);
    TextView contentView = view.findViewById(R.id.content_text_view);
    ItemContext component = viewEvent.component;
    ShortcutLabels labels = component.labels;
    LauncherApps.PinItemRequest request = Objects.requireNonNull(activity.pinItemRequest);
    // The platform returns null here for non-shortcut requests; this binder is attached only in
    // the shortcut case.
    ShortcutInfo shortcutInfo = request.getShortcutInfo();
    ShortcutLabel item = new ShortcutLabel(component, labels, shortcutInfo);
    contentView.setText(ShortcutText.Formatter.format(item));
    // The text already shows while the icon loads, and the coroutine's lifetime is tied to the
    // activity.
    CoroutineUtils.launch(activity, null, null, new IconLoadBlock(iconView, viewEvent, item, null), 3, null);
    return Unit.INSTANCE;
  }

  public ShortcutPreviewBinder(AddItemActivity activity) {
    super(2);
    this.activity = activity;
  }
}
