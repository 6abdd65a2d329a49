package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * An ad size (width and height in dp) that the presenters pass around: the three fixed sizes the
 * presenters bucket into (SMALL 320x50, MEDIUM 320x100, LARGE 300x250, as AdViews' BANNER,
 * LARGE_BANNER and MEDIUM_RECTANGLE) and sizes built from a screen width (ByteUtils.createAdSize).
 * The screens name the size they start from under several names; each is one of the fixed sizes
 * (a 320x50 base, as AdPresenter.getAdSizeForScreen's example shows).
 */
public final class AdCallbacks {
    public static final AdCallbacks SMALL = new AdCallbacks(320, 50);
    public static final AdCallbacks MEDIUM = new AdCallbacks(320, 100);
    public static final AdCallbacks LARGE = new AdCallbacks(300, 250);

    public static final AdCallbacks DEFAULT = SMALL;
    public static final AdCallbacks DEFAULT_CALLBACK = SMALL;
    public static final AdCallbacks DEFAULT_STYLE = SMALL;
    public static final AdCallbacks defaultCallbacks = SMALL;
    public static final AdCallbacks PORTAL_SIZE = SMALL;
    public static final AdCallbacks MEMO_STYLE = SMALL;
    public static final AdCallbacks MANNER_STYLE = SMALL;
    public static final AdCallbacks PRIMARY = LARGE;
    public static final AdCallbacks SECONDARY = MEDIUM;
    public static final AdCallbacks nativeAd = LARGE;
    public static final AdCallbacks banner = SMALL;

    public final int width;
    public final int height;
    public final boolean adaptive;

    public AdCallbacks(int width, int height) {
        this.width = width;
        this.height = height;
        this.adaptive = false;
    }

    public boolean isAdaptive() {
        return this.adaptive;
    }

    /** The width in pixels on the context's display. */
    public int toPixels(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.width, context.getResources().getDisplayMetrics());
    }

    /** The height in pixels on the context's display. */
    public int getHeightInPixels(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.height, context.getResources().getDisplayMetrics());
    }
}
