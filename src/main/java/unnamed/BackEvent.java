package unnamed;

/**
 * Back was pressed in the DIY seek bar panel. Carries no data.
 */
public final class BackEvent {
}
