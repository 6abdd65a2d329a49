/*
 * Packs a boolean flag, a MaxAdListener and a MaxAd so that one ad callback can run later as a
 * Runnable. The kind field picks which of four static methods in com.applovin.impl.x2 receives the
 * three values.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public final class AdEventRunnable implements Runnable {
    public final int kind;
    public final boolean waterfallResultPayload;
    public final MaxAdListener adListener;
    public final MaxAd ad;

    /**
     * Arguments arrive as flag, listener, ad and kind, which is not the order the fields are
     * declared in.
     */
    public AdEventRunnable(boolean z, MaxAdListener maxAdListener, MaxAd maxAd, int i) {
        this.kind = i;
        this.waterfallResultPayload = z;
        this.adListener = maxAdListener;
        this.ad = maxAd;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        MaxAd maxAd = this.ad;
        MaxAdListener maxAdListener = this.adListener;
        boolean z = this.waterfallResultPayload;
        // Kind 0 goes to E, 1 to w and 2 to v; every other value, negatives included, goes to y.
        switch (i) {
            case 0:
                com.applovin.impl.x2.E(z, maxAdListener, maxAd);
                return;
            case 1:
                com.applovin.impl.x2.w(z, maxAdListener, maxAd);
                return;
            case 2:
                com.applovin.impl.x2.v(z, maxAdListener, maxAd);
                return;
            default:
                com.applovin.impl.x2.y(z, maxAdListener, maxAd);
                return;
        }
    }
}
