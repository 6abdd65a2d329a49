package unnamed;

/**
 * The expanded view of an ad (AdOverlayView2).
 */
public final class ExpandedView {
}
