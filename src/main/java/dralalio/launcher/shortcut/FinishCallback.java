/*
 * Dismiss handler for the add-item dialog: it ignores both arguments and finishes the activity
 * only while finishOnDone is still true.
 */
package dralalio.launcher.shortcut;

import app.components.BaseDependencyFactory;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FinishCallback extends BaseDependencyFactory implements Function2 {
  public final AddItemActivity activity;

  @Override
  public Object invoke(Object event, Object state) {
    if (this.activity.finishOnDone) {
      this.activity.finish();
    }

    return Unit.INSTANCE;
  }

  public FinishCallback(AddItemActivity activity) {
    super(2);
    this.activity = activity;
  }
}
