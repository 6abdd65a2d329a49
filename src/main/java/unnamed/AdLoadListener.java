package unnamed;

/**
 * The callback an ad load in a folder page or a theme home section reports to; owner is the load's
 * maker (RunnableTask2 for the folder, HomeSectionLoader for a home section), which
 * AdFailureHandler kinds 13 and 27 reach back to when the load fails.
 */
public final class AdLoadListener {
    public final Object owner;

    public AdLoadListener(Object owner) {
        this.owner = owner;
    }
}
