package unnamed;

/**
 * The DIY seek bar reloads its stored value. Carries no data.
 */
public final class DiyReloadEvent {
}
