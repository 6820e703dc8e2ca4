package app.components

import android.os.UserHandle

/** The key of an item: the package it belongs to, for one user. */
data class ItemKey(val packageName: String, val user: UserHandle)
