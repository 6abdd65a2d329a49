package unnamed;

/**
 * Clicks the next button of the visible theme detail screen. Carries no data.
 */
public final class NextButtonEvent {
}
