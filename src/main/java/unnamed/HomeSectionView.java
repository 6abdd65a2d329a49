package unnamed;

/**
 * A theme home section's view, with the loader (controller) that fills it; AdFailureHandler kind 26
 * hides its ad row when the load fails.
 */
public final class HomeSectionView {
    public final HomeSectionLoader controller;

    public HomeSectionView(HomeSectionLoader controller) {
        this.controller = controller;
    }
}
