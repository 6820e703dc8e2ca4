/*
 * Binds a weather card view by filling the clock with the current weather's clock text in the
 * style's font and setting the date. It then hides the weather icon and temperature and launches a
 * GlanceUpdate in the event's scope with the forecast, those views and a theme picked for light or
 * dark mode. When showExtras is set, it also fills the location and units rows and gives each a
 * WeatherClickListener on the presenter, with 0 for location and 1 for units; otherwise both rows
 * are hidden.
 */
package app.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

import java.util.List;
import java.util.Objects;

public final class WeatherCardBinder extends BaseDependencyFactory implements ViewBinder {
    public final boolean showExtras;
    public final WeatherPresenter presenter;

    public WeatherCardBinder(boolean showExtras, WeatherPresenter presenter) {
        super(2);
        this.showExtras = showExtras;
        this.presenter = presenter;
    }

    /**
     * Binds the clock, the date and the current weather to the [view] and, if extras are shown,
     * the location and unit options.
     */
    @Override
    public Object bind(Object event, Object target) {
        // The event's state supplies the font, the units and the coroutine scope used below.
        BaseViewEvent state = (BindEvent) event;
        View view = (View) target;
        View locationItem = view.findViewById(R.id.location_button);
        View metricItem = view.findViewById(R.id.use_metric_button);

        ViewGroup atAGlanceView = view.findViewById(R.id.at_a_glance_view);

        ImageView weatherIcon = atAGlanceView.findViewById(R.id.weather_icon);
        TextView weatherTemperature = atAGlanceView.findViewById(R.id.weather_temperature);
        CurrentWeather current = presenter.repository.currentWeather();

        TextView clock = view.findViewById(R.id.clock);
        clock.setText(current.clockText);
        Fonts.Font font = state.state.style.font;
        // A style without a font throws NullPointerException here.
        Objects.requireNonNull(font);
        clock.setTypeface(font.typeface);

        TextView date = view.findViewById(R.id.date);
        date.setText(current.dateText());

        int styleRes = ThemeHelper.Companion.isLightTheme(atAGlanceView.getContext()) ?
                R.style.weatherLight : R.style.weatherDark;
        ContextThemeWrapper theme = new ContextThemeWrapper(atAGlanceView.getContext(), styleRes);
        List<ForecastDay> forecastResult = presenter.forecast();
        // Both views start INVISIBLE, so they keep their layout space but show nothing until the
        // launched update changes them.
        weatherIcon.setVisibility(View.INVISIBLE);
        weatherTemperature.setVisibility(View.INVISIBLE);
        CoroutineUtils.launch(state.scope, null, null,
                new GlanceUpdate(forecastResult, atAGlanceView, weatherIcon, weatherTemperature, theme, null), 3, null);

        if (showExtras) { // Update location button.
            // locationItem was found by this same id, and findViewById matches the view itself
            // first, so this returns locationItem.
            View locationOption = locationItem.findViewById(R.id.location_button);
            ImageView imageView = locationOption.findViewById(R.id.icon_image_view);
            imageView.setImageDrawable(locationOption.getContext().getDrawable(R.drawable.ic_location_on_24dp));

            TextView headerTextView = locationOption.findViewById(R.id.header_text_view);
            headerTextView.setText(locationOption.getContext().getText(R.string.pref_weather_location));

            TextView contentTextView = locationOption.findViewById(R.id.content_text_view);
            WeatherRepository repository = presenter.repository;
            Context repositoryContext = repository.context;
            SharedPreferences preferences = repository.preferences;
            // The text comes from the first source that has a value: the stored name, then
            // presenter.formatLocation of the saved location, then the "none" summary, which also
            // clears locationKnown.
            String string = preferences.getString("dralalio.launcher.key.WEATHER_LOCATION_NAME", null);
            // False when no location name could be found at all.
            boolean locationKnown = true;
            if (string == null) {
                String subText = null;
                WeatherLocation savedLocation = presenter.savedLocation();
                if (savedLocation != null) {
                    subText = presenter.formatLocation(savedLocation);
                }
                if (subText == null) {
                    string = repositoryContext.getString(R.string.pref_weather_location_summary_none);
                    locationKnown = false;
                } else {
                    string = subText;
                }
            }
            // Only a known location gets the automatic label, joined to it with the
            // concatenation_dot format, and only while the dynamic-location preference is true.
            // For example, a stored name with that flag set becomes the automatic label and the
            // name combined by that format.
            if (locationKnown && presenter.repository.preferences.getBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false)) {
                string = presenter.repository.context.getString(R.string.concatenation_dot, repositoryContext.getText(R.string.weather_location_automatic), string);
            }
            contentTextView.setText(string);
            locationOption.setOnClickListener(new WeatherClickListener(presenter, 0));

            View unitsOption = metricItem.findViewById(R.id.use_metric_button);
            imageView = unitsOption.findViewById(R.id.icon_image_view);
            imageView.setImageDrawable(unitsOption.getContext().getDrawable(R.drawable.ic_straighten_24dp));

            headerTextView = unitsOption.findViewById(R.id.header_text_view);
            headerTextView.setText(unitsOption.getContext().getText(R.string.pref_weather_units));

            contentTextView = unitsOption.findViewById(R.id.content_text_view);
            Units unit = state.state.units;
            // Shows the metric label when the state's units report isMetric(), otherwise the
            // imperial label.
            contentTextView.setText(unitsOption.getContext().getText((unit.isMetric() ? R.string.weather_unit_metric : R.string.weather_unit_imperial)));
            unitsOption.setOnClickListener(new WeatherClickListener(presenter, 1));
        } else {
            // Without extras both rows are GONE, so they also take no layout space.
            locationItem.setVisibility(View.GONE);
            metricItem.setVisibility(View.GONE);
        }
        return ClickResult.INSTANCE;
    }
}
