package unnamed;

/**
 * Rebuilds the settings list. Carries no data.
 */
public final class SettingsEvent {
}
