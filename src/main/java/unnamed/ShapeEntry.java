package unnamed;

/**
 * One shape of an ad layout that a touch can hit (AdConfigParser builds them, AdOverlayView.findShapeAt looks them up).
 */
public final class ShapeEntry {
}
