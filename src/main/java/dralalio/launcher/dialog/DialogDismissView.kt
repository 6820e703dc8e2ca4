package dralalio.launcher.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The dimmed layer behind a dialog; as it is clickable, taps on it don't reach the screen below. */
class DialogDismissView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
