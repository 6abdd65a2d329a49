package unnamed;

/**
 * Turns the theme icon of the loader's item off (ProfileWriter kind 2, a Realm transaction).
 */
public final class DisableThemeIconTask {
    public final IconLoader loader;

    public DisableThemeIconTask(IconLoader loader) {
        this.loader = loader;
    }
}
