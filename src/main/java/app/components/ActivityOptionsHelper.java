package app.components;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** Options and interpolators for the app's transitions. */
public final class ActivityOptionsHelper {
    public static final ActivityOptionsHelper instance = new ActivityOptionsHelper();
    public static final Interpolator interpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    public static final Interpolator enterInterpolator = new DecelerateInterpolator(1.5f);

    private ActivityOptionsHelper() {
    }

    /** The activity grows out of the view's bounds; null without a view. */
    public Bundle makeOptions(View view) {
        if (view == null) {
            return null;
        }
        return ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
    }

    /** Waits out an exit animation of the given length; its withEndAction runs at the end. */
    public static ExitAnimation animateOut(long duration) {
        return new ExitAnimation(duration);
    }

    public static final class ExitAnimation {
        private final long duration;

        ExitAnimation(long duration) {
            this.duration = duration;
        }

        public ExitAnimation withEndAction(Runnable action) {
            new Handler(Looper.getMainLooper()).postDelayed(action, duration);
            return this;
        }
    }

    public Bundle makeDefaultOptions(Context context) {
        return ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
    }
}
