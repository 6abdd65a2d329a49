package unnamed;

/**
 * Home pages are shown again; with {@code useDefaultPage} the pager goes to the default page.
 */
public final class ScreenVisibilityEvent {
    public final boolean useDefaultPage;

    public ScreenVisibilityEvent(boolean useDefaultPage) {
        this.useDefaultPage = useDefaultPage;
    }
}
