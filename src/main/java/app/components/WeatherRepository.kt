package app.components

import android.content.Context
import android.content.SharedPreferences

/**
 * Where the weather card's data lives: no weather server is asked; the forecast is the one stored
 * in the app's [preferences], and so are the units and the location.
 */
class WeatherRepository(@JvmField val context: Context, @JvmField val preferences: SharedPreferences) {

    /** The clock and date of this moment. */
    fun currentWeather() = CurrentWeather(context, System.currentTimeMillis())
}
