package app.components

/** The identity of a managed item; two identifiers are the same only if they are one object. */
class ItemIdentifier(private val name: String) {
    override fun toString() = name
}
