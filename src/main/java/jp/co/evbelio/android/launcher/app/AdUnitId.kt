/*
 * Keeps the interstitial ad unit identifiers as fixed strings in one object, so callers read each
 * one by property name rather than repeating the literal.
 */
package jp.co.evbelio.android.launcher.app

object AdUnitId {

    private const val debugInterstitialAd = "ca-app-pub-3940256099942544/1033173712"

    val boostInterstitialAd: String = "YOUR_BOOST_INTERSTITIAL_AD_UNIT_ID"

    val themeCompleteInterstitialAd: String = "YOUR_THEME_COMPLETE_INTERSTITIAL_AD_UNIT_ID"

    val iconCompleteInterstitialAd: String = "YOUR_ICON_COMPLETE_INTERSTITIAL_AD_UNIT_ID"

    val decoCompleteInterstitialAd: String = "YOUR_DECO_COMPLETE_INTERSTITIAL_AD_UNIT_ID"

    val shuffleInterstitialAd: String = "YOUR_SHUFFLE_INTERSTITIAL_AD_UNIT_ID"

    val menuInterstitialAd: String = "YOUR_MENU_INTERSTITIAL_AD_UNIT_ID"
}
