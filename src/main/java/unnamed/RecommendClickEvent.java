package unnamed;

/**
 * A recommended theme in the search portal was clicked. Carries no data.
 */
public final class RecommendClickEvent {
}
