package unnamed;

/**
 * Shows or hides the loading state.
 */
public final class LoadingEvent {
    public final boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }
}
