package app.components

/** The data a dialog is made for. */
interface DialogModel
