/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk,
 * not served on Maven Central): a loaded native ad and its assets, as AdPresenter binds them. No ad
 * ever loads, so no instance exists.
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface NativeAd {
    String getHeadline();

    String getBody();

    String getCallToAction();

    String getStore();

    Image getIcon();

    MediaContent getMediaContent();

    void destroy();

    /** An image asset: a ready drawable, or the uri to fetch it from. */
    interface Image {
        Drawable getDrawable();

        Uri getUri();
    }
}
