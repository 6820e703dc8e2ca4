/*
 * Caps a LinearLayout's measured height by rewriting the height spec before the normal measure,
 * and leaves the width spec unchanged.
 */
package dralalio.launcher.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A vertical LinearLayout no taller than [maxHeight] pixels (0 for no cap). */
class MaxLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var maxHeight = 0
        set(value) {
            // Only a changed cap asks for a new layout.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var spec = heightMeasureSpec
        if (maxHeight > 0) {
            val size = View.MeasureSpec.getSize(spec)
            val mode = View.MeasureSpec.getMode(spec)
            // With maxHeight 300, EXACTLY 500 becomes AT_MOST 300, EXACTLY 200 becomes AT_MOST
            // 200, and UNSPECIFIED becomes AT_MOST 300.
            spec = View.MeasureSpec.makeMeasureSpec(
                if (mode == View.MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight),
                View.MeasureSpec.AT_MOST,
            )
        }
        super.onMeasure(widthMeasureSpec, spec)
    }
}
