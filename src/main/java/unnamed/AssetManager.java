package unnamed;

/**
 * Keeps the media files of ads (VideoAdController).
 */
public final class AssetManager {
}
