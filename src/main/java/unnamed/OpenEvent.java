package unnamed;

/**
 * Opens the drawer at its first page, closing an open folder first. Carries no data.
 */
public final class OpenEvent {
}
