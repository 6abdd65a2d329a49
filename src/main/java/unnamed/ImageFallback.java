package unnamed;

/**
 * A tracker of an ad image; completed once it has been fetched.
 */
public final class ImageFallback {
    public boolean completed;
}
