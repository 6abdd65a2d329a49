package unnamed;

/**
 * A search was submitted in the search portal. Carries no data.
 */
public final class SearchSubmitEvent {
}
