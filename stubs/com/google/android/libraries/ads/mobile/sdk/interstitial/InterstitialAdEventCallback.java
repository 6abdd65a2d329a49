/*
 * Stand-in for the Google Mobile Ads next-gen SDK's InterstitialAdEventCallback
 * (com.google.android.libraries.ads.mobile.sdk.interstitial, not served on Maven Central): what a
 * shown interstitial reports; every method is optional.
 */
package com.google.android.libraries.ads.mobile.sdk.interstitial;

public interface InterstitialAdEventCallback {
    default void onAdDismissedFullScreenContent() {
    }
}
