/*
 * Fills a glance card's weather icon and temperature from the first forecast day, tinting both
 * with the theme's primary text colour. It runs as a suspend block in a coroutine scope and only
 * touches the icon and temperature views.
 */
package app.components

import android.content.res.ColorStateList
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Shows today's forecast in the card's weather icon and temperature, coloured by [theme]. */
class GlanceUpdate(
    private val forecast: List<ForecastDay>,
    glanceView: ViewGroup,
    private val icon: ImageView,
    private val temperature: TextView,
    private val theme: ContextThemeWrapper,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored forecast both stay hidden.
        val today = forecast.firstOrNull() ?: return
        // The styled attributes must be recycled once read; a theme without textColorPrimary gives
        // 0, a transparent colour.
        val attrs = theme.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        val color = attrs.getColor(0, 0)
        attrs.recycle()
        icon.setImageDrawable(theme.getDrawable(today.iconRes))
        icon.imageTintList = ColorStateList.valueOf(color)
        temperature.text = today.temperatureText
        temperature.setTextColor(color)
        // Both views become visible only after their content and colour are set.
        icon.visibility = View.VISIBLE
        temperature.visibility = View.VISIBLE
    }
}
