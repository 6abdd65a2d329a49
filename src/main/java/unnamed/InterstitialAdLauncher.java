package unnamed;

public interface InterstitialAdLauncher {
    // (loadInterstitial, the Google Mobile Ads next-gen SDK's InterstitialAd.load inlined by R8 and
    // called by nothing in the app: moved to InterstitialAdLauncherGoogleMobileAds)
}
