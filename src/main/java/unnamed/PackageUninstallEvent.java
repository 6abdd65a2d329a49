package unnamed;

/**
 * A theme package was uninstalled; the poster sets {@code packageName}.
 */
public final class PackageUninstallEvent {
    public String packageName;
}
