package unnamed;

/**
 * Reloads the weather of the search portal. Carries no data.
 */
public final class WeatherReloadEvent {
}
