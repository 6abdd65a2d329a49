package unnamed;

/**
 * Posted from the themes drawer menu to ask for a permission screen; packageName is this app's
 * package for the app-settings row, null otherwise.
 */
public final class PermissionEvent {
    public final String packageName;

    public PermissionEvent(String packageName) {
        this.packageName = packageName;
    }
}
