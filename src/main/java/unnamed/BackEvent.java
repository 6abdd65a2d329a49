package unnamed;

/**
 * The DIY screen's up button or back was pressed; the shown DIY panel goes back. Carries no data.
 */
public final class BackEvent {
}
