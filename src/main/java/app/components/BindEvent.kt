package app.components

import kotlinx.coroutines.CoroutineScope

/** What a view binder gets: the [state] to show and the [scope] its updates run in. */
open class BaseViewEvent(@JvmField val state: State, @JvmField val scope: CoroutineScope) {
    class State(@JvmField val style: Style, @JvmField val units: Units)

    class Style(@JvmField val font: Fonts.Font?)
}

class BindEvent(state: State, scope: CoroutineScope) : BaseViewEvent(state, scope)
