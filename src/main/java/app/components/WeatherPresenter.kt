package app.components

import android.graphics.Typeface
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import org.json.JSONArray
import java.util.Locale

/** Shows the at-a-glance card: the home screen binds it without extras, the weather settings with them. */
class WeatherPresenter(@JvmField val repository: WeatherRepository) {
    private class Card(val view: View, val showExtras: Boolean, val scope: CoroutineScope)

    private val cards = mutableListOf<Card>()

    fun bindCard(view: View, showExtras: Boolean, scope: CoroutineScope) {
        cards.removeAll { it.view === view || !it.scope.isActive }
        cards.add(Card(view, showExtras, scope))
        val state = BaseViewEvent.State(BaseViewEvent.Style(Fonts.Font(Typeface.create("sans-serif-light", Typeface.NORMAL))), units())
        WeatherCardBinder(showExtras, this).bind(BindEvent(state, scope), view)
    }

    /** Binds again every card whose screen is still alive, after a weather setting changed. */
    fun rebind() {
        cards.filter { it.scope.isActive }.forEach { bindCard(it.view, it.showExtras, it.scope) }
    }

    fun units(): Units =
        if (repository.preferences.getBoolean(KEY_USE_METRIC, true)) Units.METRIC else Units.IMPERIAL

    /** The stored forecast, a JSON array of days ({"condition", "temperature" in °C}), today first. */
    fun forecast(): List<ForecastDay> {
        val stored = JSONArray(repository.preferences.getString(KEY_FORECAST, null) ?: "[]")
        val units = units()
        return (0 until stored.length()).map {
            val day = stored.getJSONObject(it)
            ForecastDay(day.getString("condition"), day.getDouble("temperature"), units)
        }
    }

    /** The location saved by its coordinates, or null when none is. */
    fun savedLocation(): WeatherLocation? {
        val preferences = repository.preferences
        if (!preferences.contains(KEY_LATITUDE) || !preferences.contains(KEY_LONGITUDE)) return null
        return WeatherLocation(preferences.getFloat(KEY_LATITUDE, 0f).toDouble(), preferences.getFloat(KEY_LONGITUDE, 0f).toDouble())
    }

    fun formatLocation(location: WeatherLocation): String? =
        String.format(Locale.ROOT, "%.2f, %.2f", location.latitude, location.longitude)

    companion object {
        const val KEY_USE_METRIC = "dralalio.launcher.key.WEATHER_USE_METRIC"
        const val KEY_FORECAST = "dralalio.launcher.key.WEATHER_FORECAST"
        const val KEY_LATITUDE = "dralalio.launcher.key.WEATHER_LOCATION_LATITUDE"
        const val KEY_LONGITUDE = "dralalio.launcher.key.WEATHER_LOCATION_LONGITUDE"
        const val KEY_IS_DYNAMIC = "dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC"
    }
}
