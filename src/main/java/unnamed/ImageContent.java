package unnamed;

/**
 * An image element of an ad: its media file and its tracker.
 */
public final class ImageContent {
    public AssetRequest asset;
    public ImageFallback fallback;
}
