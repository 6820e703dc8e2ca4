package app.components

/** The key of a group of items, such as all the added widgets. */
data class GroupKey(val name: String)
