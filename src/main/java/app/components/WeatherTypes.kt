/*
 * Holds the values the weather card shows: the clock and date of one moment, each forecast day's
 * temperature text and icon, a location's coordinates, the unit choice and a font wrapper.
 * CurrentWeather formats the clock once, when it is built, but formats the date again on each
 * call. ForecastDay converts from Celsius on each read.
 */
package app.components

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateFormat
import android.text.format.DateUtils
import dralalio.launcher.R
import java.util.Date
import kotlin.math.roundToInt

/** The card's clock and date at [time]. */
class CurrentWeather(private val context: Context, private val time: Long) {
    @JvmField
    val clockText: CharSequence = DateFormat.getTimeFormat(context).format(Date(time))

    fun dateText(): CharSequence = DateUtils.formatDateTime(
        context, time, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
    )
}

/** One day of the forecast; [temperature] is in °C and is shown in [units]. */
class ForecastDay(val condition: String, val temperature: Double, val units: Units) {
    /**
     * Metric rounds the Celsius value directly, so 21.5 shows as "22°". Imperial runs it through
     * LauncherUtils.celsiusToFahrenheit before rounding.
     */
    val temperatureText: String
        get() = "${(if (units.isMetric) temperature.toFloat() else LauncherUtils.celsiusToFahrenheit(temperature.toFloat())).roundToInt()}°"

    /**
     * Any condition other than clouds, rain or snow, unknown ones included, gets the clear-sky
     * icon.
     */
    val iconRes: Int
        get() = when (condition) {
            "clouds" -> R.drawable.ic_weather_clouds
            "rain" -> R.drawable.ic_weather_rain
            "snow" -> R.drawable.ic_weather_snow
            else -> R.drawable.ic_weather_clear
        }
}

class WeatherLocation(val latitude: Double, val longitude: Double)

enum class Units(val isMetric: Boolean) { METRIC(true), IMPERIAL(false) }

object Fonts {
    class Font(@JvmField val typeface: Typeface)
}
