package unnamed;

/**
 * The favorite themes changed. Carries no data.
 */
public final class FavoriteChangedEvent {
}
