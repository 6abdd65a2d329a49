package unnamed;

// Library internals moved out of AdTrackerWrapper (Dagger's InstanceFactory.create, which the
// wrapper is as a Context provider; no app file calls it). Not in the build (README, "Not in the build").

final class AdTrackerWrapperDagger {
    /**
     * A null instance is reported through reportNull, and null is returned instead of a wrapper.
     */
    public static AdTrackerWrapper of(Object obj) {
        if (obj != null) {
            return new AdTrackerWrapper(obj);
        }
        NullChecks.reportNull("instance cannot be null");
        return null;
    }
}
