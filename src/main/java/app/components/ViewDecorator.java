package app.components;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public final class ViewDecorator {
    private ViewDecorator() {
    }

    /**
     * Paints the band behind the status bar (24dp) in the theme's accent colour and pads the view
     * below it, as its content lays out behind the system bars.
     */
    public static void bindAccent(View view, float density) {
        int band = Math.round(24 * density);
        TypedValue accent = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        LayerDrawable background = new LayerDrawable(new Drawable[]{new ColorDrawable(accent.data)});
        background.setLayerGravity(0, Gravity.TOP | Gravity.FILL_HORIZONTAL);
        background.setLayerHeight(0, band);
        view.setBackground(background);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + band, view.getPaddingRight(), view.getPaddingBottom());
    }
}
