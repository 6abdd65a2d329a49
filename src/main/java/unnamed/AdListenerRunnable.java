/*
 * Relays a banner-ad listener event by passing the stored flag, listener and ad unchanged to one
 * of two static helpers in com.applovin.impl.x2. Mode 0 goes to x2.C, and every other mode,
 * negative ones included, goes to x2.L.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public final class AdListenerRunnable implements Runnable {
    public final MaxAdViewAdListener listener;
    public final int mode;
    public final boolean valid;
    public final MaxAd ad;

    /**
     * The arguments come in the order valid, listener, ad, mode, and the helpers receive valid,
     * listener, ad in that order.
     */
    public AdListenerRunnable(boolean valid, MaxAdViewAdListener maxAdViewAdListener, MaxAd maxAd, int mode) {
        this.mode = mode;
        this.valid = valid;
        this.listener = maxAdViewAdListener;
        this.ad = maxAd;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        MaxAd maxAd = this.ad;
        MaxAdViewAdListener maxAdViewAdListener = this.listener;
        boolean valid = this.valid;
        switch (mode) {
            case 0:
                com.applovin.impl.x2.C(valid, maxAdViewAdListener, maxAd);
                break;
            default:
                com.applovin.impl.x2.L(valid, maxAdViewAdListener, maxAd);
                break;
        }
    }
}
