package unnamed;

/**
 * The weather card of the search portal was clicked. Carries no data.
 */
public final class WeatherClickEvent {
}
