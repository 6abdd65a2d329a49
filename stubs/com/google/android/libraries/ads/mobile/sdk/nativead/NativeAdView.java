/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk,
 * not served on Maven Central): the public view names the app places; no ad is ever bound to them,
 * so they stay empty. The SDK internals the app reaches into (ads_mobile_sdk.*) are left out.
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer;

public final class NativeAdView extends BaseAdAssetViewContainer {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBodyView(View view) {}

    public void setCallToActionView(View view) {}

    public void setStoreView(View view) {}

    /** Binds the ad's assets to the registered views; nothing to bind, as no ad loads. */
    public void registerNativeAd(NativeAd nativeAd, MediaView mediaView) {}

    /** Releases the bound ad and clears the views. */
    public void destroy() {
        removeAllViews();
    }
}
