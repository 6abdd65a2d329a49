package unnamed;

/**
 * The DIY selection screen switches its fragment. Carries no data.
 */
public final class DiyFragmentSwitchEvent {
}
