/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk,
 * not served on Maven Central): the loaded rewarded ad the icon-set screen keeps while it waits to
 * be shown. No rewarded ad ever loads here, so the app never holds one: load reports "No fill."
 */
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public interface RewardedAd {
    /** request is the SDK's AdRequest (the decompiled files build it as SessionConfig). */
    static void load(Object request, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No fill."));
    }
}
