package app.components

import android.view.View

/** Clicks on the card's options: [option] 0 is the location, 1 the units. */
class WeatherClickListener(private val presenter: WeatherPresenter, private val option: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val preferences = presenter.repository.preferences
        when (option) {
            // Switches between the automatic location and the stored one.
            0 -> preferences.edit().putBoolean(WeatherPresenter.KEY_IS_DYNAMIC, !preferences.getBoolean(WeatherPresenter.KEY_IS_DYNAMIC, false)).apply()
            1 -> preferences.edit().putBoolean(WeatherPresenter.KEY_USE_METRIC, !presenter.units().isMetric).apply()
        }
        presenter.rebind()
    }
}
