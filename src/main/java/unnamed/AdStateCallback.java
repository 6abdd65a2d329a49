package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;

/**
 * Events of a shown interstitial. When it is closed the screen goes on as after a failed load,
 * on the main thread: kind 0 the shuffle screen (CallbackTask kind 15), kind 1 the theme change
 * (CallbackTask kind 23).
 */
public final class AdStateCallback implements InterstitialAdEventCallback {
    public final Object owner;
    public final int kind;

    public AdStateCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        new Handler(Looper.getMainLooper()).post(new CallbackTask(this.owner, this.kind == 0 ? 15 : 23));
    }
}
