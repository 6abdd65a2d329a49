package unnamed;

/**
 * A package was installed.
 */
public final class PackageAddedEvent {
    public final String packageName;

    public PackageAddedEvent(String packageName) {
        this.packageName = packageName;
    }
}
