package app.components

/** The button a dialog was closed with; NEUTRAL when none was pressed. */
enum class DialogResult { POSITIVE, NEGATIVE, NEUTRAL }
