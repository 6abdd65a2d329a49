/*
 * Stand-in for the Google Mobile Ads next-gen SDK's InterstitialAd
 * (com.google.android.libraries.ads.mobile.sdk.interstitial, not served on Maven Central): a loaded
 * full-screen ad the app shows over an activity. The stand-in SDK loads none, so the app never holds one.
 */
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void setAdEventCallback(InterstitialAdEventCallback callback);

    void show(Activity activity);
}
