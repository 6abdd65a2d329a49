/*
 * Stand-in for the Google Mobile Ads next-gen SDK's AdLoadCallback
 * (com.google.android.libraries.ads.mobile.sdk.common, not served on Maven Central): what a full-screen
 * ad load (interstitial, rewarded) reports back. The stand-in SDK loads no ads.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdLoadCallback<AdT> {
    default void onAdLoaded(AdT ad) {
    }

    default void onAdFailedToLoad(LoadAdError adError) {
    }
}
