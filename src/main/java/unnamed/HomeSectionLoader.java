package unnamed;

/**
 * Loads a theme home section's ad for its fragment; AdFailureHandler kinds 26 and 27 read the
 * fragment's host activity from it.
 */
public final class HomeSectionLoader {
    public final PrefsFragment fragment;

    public HomeSectionLoader(PrefsFragment fragment) {
        this.fragment = fragment;
    }
}
