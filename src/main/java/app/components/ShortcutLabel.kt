package app.components

import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable

/** One shortcut as the preview shows it: its label and its icon. */
class ShortcutLabel(val component: ItemContext, val labels: ShortcutLabels, val info: ShortcutInfo) {
    val label: CharSequence
        get() = labels.labelOf(info)

    fun loadIcon(): Drawable? = labels.iconOf(info)
}
