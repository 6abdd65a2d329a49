package unnamed;

/**
 * An ad size (width and height in dp) that the presenters pass around: the three fixed sizes the
 * presenters bucket into (SMALL 320x50, MEDIUM 320x100, LARGE 300x250, as AdViews' BANNER,
 * LARGE_BANNER and MEDIUM_RECTANGLE) and sizes built from a screen width (ByteUtils.createAdSize).
 */
public final class AdCallbacks {
    public static final AdCallbacks SMALL = new AdCallbacks(320, 50);
    public static final AdCallbacks MEDIUM = new AdCallbacks(320, 100);
    public static final AdCallbacks LARGE = new AdCallbacks(300, 250);

    public final int width;
    public final int height;

    public AdCallbacks(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
