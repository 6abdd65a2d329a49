/*
 * Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk,
 * not served on Maven Central): the loaded rewarded ad the icon-set screen keeps while it waits to
 * be shown. No rewarded ad ever loads here, so the app never holds one.
 */
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public interface RewardedAd {
}
