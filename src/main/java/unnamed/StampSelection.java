package unnamed;

/**
 * A stamp was tapped: the package and the resource name of the stamp image.
 */
public final class StampSelection {
    public final String packageName;
    public final String resourceName;

    public StampSelection(String packageName, String resourceName) {
        this.packageName = packageName;
        this.resourceName = resourceName;
    }
}
