package app.components

import android.content.Context

/** A message dialog whose set-up is given the dialog's own [Config]. */
class ItemDialog<ItemId>(context: Context, setup: (ItemDialog<ItemId>.Config) -> Unit) :
    MessageDialog(context, false, { @Suppress("UNCHECKED_CAST") setup(it as ItemDialog<ItemId>.Config) }) {

    override fun newConfig() = Config()

    inner class Config : MessageDialog.Config()
}
