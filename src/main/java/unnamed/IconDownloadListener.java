package unnamed;

/**
 * Listener for an icon set download, kept by the icon set detail screen.
 */
public interface IconDownloadListener {
}
