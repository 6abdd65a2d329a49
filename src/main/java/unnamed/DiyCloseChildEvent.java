package unnamed;

/**
 * Closes the dialogs shown by the DIY selection screen. Carries no data.
 */
public final class DiyCloseChildEvent {
}
