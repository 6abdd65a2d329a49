/*
 * Runnable that holds a display listener, an ad and a mode, and passes the listener and ad to one
 * of two static calls on com.applovin.impl.x2 when it runs.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class AppLovinAdDisplayRunnable implements Runnable {
    public final AppLovinAdDisplayListener listener;
    public final AppLovinAd ad;
    public final int mode;

    public AppLovinAdDisplayRunnable(@NonNull final AppLovinAdDisplayListener listener, @NonNull final AppLovinAd ad, final int n) {
        this.mode = n;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final AppLovinAd ad = this.ad;
        final AppLovinAdDisplayListener listener = this.listener;
        // Only mode 0 goes to t; every other value, not just 1, goes to u.
        switch (mode) {
            case 0:
                com.applovin.impl.x2.t(listener, ad);
                return;
            default:
                com.applovin.impl.x2.u(listener, ad);
                return;
        }
    }
}
