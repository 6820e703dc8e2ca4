package app.components

/** An item that can say what it is keyed by. */
interface ItemDeltaProvider {
    val delta: ItemDelta
}
