package unnamed;

/**
 * Where a view is placed in an ad layout (AdOverlayView2).
 */
public enum Position {
}
