package unnamed;

/**
 * A package was installed or updated; a theme detail screen showing that package marks it
 * installed.
 */
public final class PackageAddedEvent {
    public final String packageName;

    public PackageAddedEvent(String packageName) {
        this.packageName = packageName;
    }
}
