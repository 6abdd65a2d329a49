package unnamed;

/**
 * A theme package was installed.
 */
public final class ThemeInstalledEvent {
    public final String packageName;

    public ThemeInstalledEvent(String packageName) {
        this.packageName = packageName;
    }
}
