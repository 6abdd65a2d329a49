package unnamed;

/**
 * The folder data changed; the folder view reloads. Carries no data.
 */
public final class DataChangedEvent {
}
