package unnamed;

/**
 * Home was pressed in the DIY screen. Carries no data.
 */
public final class HomeClickEvent {
}
