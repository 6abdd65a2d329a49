package unnamed;

/**
 * The ringer mode changed; the ringer mode settings show the new state. Carries no data.
 */
public final class RingerModeChangedEvent {
}
