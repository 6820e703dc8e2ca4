package app.components

/** The screen a dialog belongs to (screens call it their ScreenType or Screen); NONE is no screen. */
enum class Priority { NONE, HOME, SETTINGS, ADD_ITEM }

/** A screen that takes dialogs tagged with its priority and runs their operations when it can. */
interface PriorityProvider {
    val priority: Priority

    fun enqueue(operation: () -> Unit)
}
