/*
 * Checks the weather card in two settings: inside HomeActivity, and inflated alone and bound
 * through deps.weather.bindCard. The forecast is a cached JSON string in the app preferences, read
 * back on each bind, and other preferences choose the location label and unit. On home the card
 * shows clock, date, rounded temperature and icon, and hides the location and unit buttons. Bound
 * with true, those buttons show and follow the preferences.
 */
package app.components

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.components.WeatherPresenter.Companion.KEY_FORECAST
import app.components.WeatherPresenter.Companion.KEY_IS_DYNAMIC
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WeatherCardTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val deps = LauncherApplication.from(app)
    /**
     * One rain entry at 21.4 degrees, shown rounded as 21° in metric.
     */
    private val forecast = """[{"condition":"rain","temperature":21.4}]"""

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun home() {
        deps.prefs.edit().putString(KEY_FORECAST, forecast).commit()
        val card = Robolectric.buildActivity(HomeActivity::class.java).setup().get().requireViewById<View>(R.id.weather_card)
        ShadowLooper.idleMainLooper()
        // Hours and minutes, with any suffix such as AM or PM allowed.
        assertTrue(card.text(R.id.clock).matches(Regex("\\d{1,2}:\\d{2}.*")))
        assertTrue(card.text(R.id.date).isNotEmpty())
        assertEquals("21°", card.text(R.id.weather_temperature))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.weather_icon).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.location_button).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.use_metric_button).visibility)
    }

    @Test
    fun settings() {
        val card = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.weather_card, null)
        val location = card.findViewById<View>(R.id.location_button)
        val units = card.findViewById<View>(R.id.use_metric_button)
        val prefs = deps.prefs
        // commit so the values are stored before bindCard reads them.
        prefs.edit().putString(KEY_FORECAST, forecast).putBoolean(KEY_IS_DYNAMIC, true).commit()
        deps.weather.bindCard(card, true, deps)
        // Hidden until the forecast is shown; no "automatic" prefix without a location.
        assertEquals(View.INVISIBLE, card.findViewById<View>(R.id.weather_temperature).visibility)
        assertEquals(app.getString(R.string.pref_weather_location_summary_none), location.text(R.id.content_text_view))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.weather_temperature).visibility)

        // With the dynamic flag on and coordinates stored, the label is "Automatic" followed by
        // the coordinates to two decimals.
        prefs.edit().putFloat(WeatherPresenter.KEY_LATITUDE, 52.52f).putFloat(WeatherPresenter.KEY_LONGITUDE, 13.41f).commit()
        deps.weather.bindCard(card, true, deps)
        assertEquals("Automatic · 52.52, 13.41", location.text(R.id.content_text_view))
        // A stored name with the dynamic flag off shows the name alone.
        prefs.edit().putString("dralalio.launcher.key.WEATHER_LOCATION_NAME", "Berlin").putBoolean(KEY_IS_DYNAMIC, false).commit()
        deps.weather.bindCard(card, true, deps)
        assertEquals("Berlin", location.text(R.id.content_text_view))

        assertEquals(app.getString(R.string.weather_unit_metric), units.text(R.id.content_text_view))
        // Tapping the unit button switches to imperial and redraws the temperature: 21.4 × 9/5 +
        // 32 = 70.52, shown as 71°.
        units.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.weather_unit_imperial), units.text(R.id.content_text_view))
        assertEquals("71°", card.text(R.id.weather_temperature))
    }
}
