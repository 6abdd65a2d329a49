package unnamed;

/**
 * The icon ad of the Google Mobile Ads next-gen SDK, under the name the app gives it.
 */
public interface NativeAdLoader extends AdComponent {
    String getHeadline();

    com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd.Image getIcon();
}
