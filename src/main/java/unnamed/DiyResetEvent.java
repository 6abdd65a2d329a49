package unnamed;

/**
 * The DIY selection screen resets. Carries no data.
 */
public final class DiyResetEvent {
}
