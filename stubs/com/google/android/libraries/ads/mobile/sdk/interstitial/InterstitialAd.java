/*
 * Stand-in for the Google Mobile Ads next-gen SDK's InterstitialAd
 * (com.google.android.libraries.ads.mobile.sdk.interstitial, not served on Maven Central): a loaded
 * full-screen ad the app shows over an activity. The stand-in SDK loads none, so the app never holds one:
 * load reports "No fill." (as RewardedAd.load does).
 */
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public interface InterstitialAd {
    /** request is the SDK's AdRequest (the decompiled files build it as SessionConfig). */
    static void load(Object request, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No fill."));
    }

    void setAdEventCallback(InterstitialAdEventCallback callback);

    void show(Activity activity);
}
