package unnamed;

/**
 * Reloads the recommended themes of the search portal. Carries no data.
 */
public final class RecommendReloadEvent {
}
