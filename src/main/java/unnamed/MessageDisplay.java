package unnamed;

/**
 * Shows a message chosen by number; LauncherActionHandler shows the permission settings'
 * formatted toast for it.
 */
public interface MessageDisplay {
    void showMessage(int n);
}
