package unnamed;

/**
 * A theme package was uninstalled; the poster sets {@code packageName}.
 */
public class PackageUninstallEvent {
    public String packageName;
}
