package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

/**
 * A callback bound to the object that made it: kind picks the role. Kind 11 is the wallpaper
 * detail screen's native-ad callback (host: WallpaperDetailFragment); CallbackTask kind 15 reads
 * host as the ShuffleAdFragment to reload. Kind 0 is the shuffle screen's interstitial load listener
 * (ConsentCallback kind 0): the SDK answers off the main thread, so a loaded ad is shown there by
 * LoadedAdShowRunnable case 5 and a failed load fades the content in (CallbackTask kind 15). As the native ad's finish callback (kind 11) it leaves
 * styling, showing and hiding the ad view to the presenter's own wrapper (AppHelper2 kind 5).
 */
public final class ThirdPartyFeature implements ViewListener, AdLoadCallback {
    public final Object host;
    public final int kind;

    public ThirdPartyFeature(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void showView(View view) {
    }

    @Override
    public void hideView(View view) {
    }

    @Override
    public void releaseView(View view) {
    }

    @Override
    public void onAdLoaded(Object ad) {
        new Handler(Looper.getMainLooper()).post(new LoadedAdShowRunnable(5, this, (InterstitialAd) ad));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        new Handler(Looper.getMainLooper()).post(new CallbackTask(this, adError));
    }
}
