package app.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import dralalio.launcher.R

/**
 * A dialog with a title, a summary, a content layout and up to two buttons, set up by [setup] on
 * its [Config]. It is shown as a view over the host activity's content; with [updateVisibility]
 * it fades in when shown.
 */
open class MessageDialog(
    context: Context,
    private val updateVisibility: Boolean,
    setup: (Config) -> Unit,
) : DialogRequest(context) {

    @Suppress("LeakingThis")
    val config: Config = newConfig().also(setup)

    private var view: View? = null
    private var activity: BaseActivity? = null

    protected open fun newConfig() = Config()

    override fun show(activity: BaseActivity) {
        val root = activity.getRootLayout()
        val shown = view
        if (shown != null && shown.parent === root) return
        (shown?.parent as ViewGroup?)?.removeView(shown)
        this.activity = activity
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_message, root, false)
        val event = ViewEvent(activity.appComponent)
        bindText(view.findViewById<TextView>(R.id.dialog_title)!!, config.titleRes)
        val summary = view.findViewById<TextView>(R.id.dialog_summary)!!
        bindText(summary, config.summaryRes)
        summary.setTextIsSelectable(config.summarySelectable)
        if (config.contentLayout != 0) {
            val content = view.findViewById<FrameLayout>(R.id.dialog_content)!!
            val contentView = LayoutInflater.from(activity).inflate(config.contentLayout, content, false)
            content.addView(contentView)
            config.contentBinder?.invoke(event, contentView)
            config.content?.invoke(event, contentView)
        }
        bindButton(view.findViewById<Button>(R.id.button_positive)!!, config.positive, event, DialogResult.POSITIVE)
        bindButton(view.findViewById<Button>(R.id.button_negative)!!, config.negative, event, DialogResult.NEGATIVE)
        if (updateVisibility) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(150L)
        }
        root.addView(view)
        this.view = view
    }

    override fun hide() {
        val view = view ?: return
        this.view = null
        (view.parent as ViewGroup?)?.removeView(view)
        config.dismissListener?.invoke(ViewEvent(activity!!.appComponent), view)
        activity = null
    }

    private fun bindText(view: TextView, text: Int) {
        if (text != 0) view.setText(text) else view.visibility = View.GONE
    }

    private fun bindButton(button: Button, spec: Config.Button?, event: ViewEvent, result: DialogResult) {
        if (spec == null) {
            button.visibility = View.GONE
            return
        }
        button.setText(spec.text)
        if (spec.icon != 0) button.setCompoundDrawablesRelativeWithIntrinsicBounds(spec.icon, 0, 0, 0)
        if (spec.textColor != 0) button.setTextColor(spec.textColor)
        button.setOnClickListener {
            spec.listener?.invoke(event, it)
            config.resultCallback?.invoke(result)
            activity!!.dialogManager.dismissCurrent(this, false)
        }
    }

    /** The dialog's set-up: what it shows and what its buttons and dismissal call. */
    open class Config {
        class Button(val text: Int, val icon: Int, val textColor: Int, val listener: ((ViewEvent, View) -> Any?)?)

        var titleRes = 0
        var summaryRes = 0
        var summarySelectable = false
        var positive: Button? = null
        var negative: Button? = null
        var dismissListener: ((ViewEvent, View) -> Any?)? = null

        @JvmField
        var contentLayout = 0

        /** Called with the content view once it is inflated. */
        @JvmField
        var contentBinder: ((ViewEvent, View) -> Any?)? = null

        /** The object behind the content layout; it binds the content view too. */
        @JvmField
        var content: ViewBinder? = null

        /** Gets the result of the button pressed. */
        @JvmField
        var resultCallback: ((DialogResult) -> Unit)? = null

        fun setTitle(title: Int) {
            titleRes = title
        }

        /** The positive button; a non-zero icon is drawn before its text, a non-zero colour tints it. */
        fun setPositiveButtonDefaults(text: Int, icon: Int = 0, textColor: Int = 0, listener: ((ViewEvent, View) -> Any?)?) {
            positive = Button(text, icon, textColor, listener)
        }

        fun setNegativeButton(text: Int, listener: ((ViewEvent, View) -> Any?)?) {
            negative = Button(text, 0, 0, listener)
        }

        /** Called when the dialog goes away, whichever way. */
        fun onDismiss(listener: (ViewEvent, View) -> Any?) {
            dismissListener = listener
        }

        companion object {
            /** Sets the summary; bit 2 of [mask] leaves it unselectable, the default. */
            @JvmStatic
            fun applyDefaults(builder: Config, summary: Int, selectable: Boolean, mask: Int) {
                builder.summaryRes = summary
                builder.summarySelectable = if (mask and 2 != 0) false else selectable
            }
        }
    }
}
