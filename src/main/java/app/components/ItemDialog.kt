package app.components

import android.content.Context

/** A message dialog whose set-up is given the dialog's own [Config]. */
class ItemDialog<ItemId>(context: Context, updateVisibility: Boolean, setup: (ItemDialog<ItemId>.Config) -> Unit) :
    MessageDialog(context, updateVisibility, { @Suppress("UNCHECKED_CAST") setup(it as ItemDialog<ItemId>.Config) }) {

    override fun newConfig() = Config()

    inner class Config : MessageDialog.Config()
}
