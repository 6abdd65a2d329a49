package unnamed;

/**
 * The search bar of the search portal was clicked. Carries no data.
 */
public final class SearchBarClickEvent {
}
