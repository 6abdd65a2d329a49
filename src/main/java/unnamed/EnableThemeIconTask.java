package unnamed;

/**
 * Turns the theme icon of the loader's item on (ProfileWriter kind 1, a Realm transaction).
 */
public final class EnableThemeIconTask {
    public final IconLoader loader;

    public EnableThemeIconTask(IconLoader loader) {
        this.loader = loader;
    }
}
