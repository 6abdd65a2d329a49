/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk,
 * not served on Maven Central): the media of a native ad (see NativeAd). No ad ever loads.
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    boolean getHasVideoContent();

    float getAspectRatio();

    Drawable getMainImage();
}
