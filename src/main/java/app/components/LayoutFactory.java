package app.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

/** Inflates the framework widgets of the activity's layouts as their AppCompat versions, so they take its theme. */
public final class LayoutFactory implements LayoutInflater.Factory2 {
    private final AppCompatDelegate delegate;

    public LayoutFactory(Activity activity) {
        this.delegate = AppCompatDelegate.create(activity, null);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return delegate.createView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
