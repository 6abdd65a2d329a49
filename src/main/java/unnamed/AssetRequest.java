package unnamed;

/**
 * One media file an ad needs (movie, preview, postview or element image); satisfied once it is cached.
 */
public final class AssetRequest {
    public boolean satisfied;
}
