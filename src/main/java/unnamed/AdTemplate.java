package unnamed;

/**
 * The layout template of an ad view (AdConfigParser parses it; AdOverlayView and CallToActionPresenter lay views out by it).
 */
public final class AdTemplate {
}
