/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk,
 * not served on Maven Central): the public view names the app places; no ad is ever bound to them,
 * so they stay empty. The SDK internals the app reaches into (ads_mobile_sdk.*) are left out.
 */
package com.google.android.libraries.ads.mobile.sdk.iconad;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer;

public final class IconAdView extends BaseAdAssetViewContainer {
    public IconAdView(Context context) {
        super(context);
    }

    public IconAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the icon ad (the app's unnamed.NativeAdLoader) to this view; the stand-in binds nothing. */
    public void registerIconAd(Object iconAd) {
    }
}
