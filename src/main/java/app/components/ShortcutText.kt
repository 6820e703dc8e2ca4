package app.components

/** Text shown for shortcuts. */
class ShortcutText {
    object Formatter {
        @JvmStatic
        fun format(item: ShortcutLabel): CharSequence = item.label
    }
}
