package unnamed;

/**
 * The shown settings screen reloads its preferences. Carries no data.
 */
public final class SettingsReloadEvent {
}
