/*
 * Delivers a bid token to a listener from whatever thread runs it. Kind 0 passes the pair to x2.i
 * and any other kind to x2.x, each with the same listener and token captured at construction.
 */
package unnamed;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public final class BidTokenRunnable implements Runnable {
    public final int kind;
    public final AppLovinBidTokenCollectionListener listener;
    public final String token;

    public BidTokenRunnable(AppLovinBidTokenCollectionListener listener, String token, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.token = token;
    }

    @Override
    public final void run() {
        String token = this.token;
        AppLovinBidTokenCollectionListener listener = this.listener;
        switch (this.kind) {
            case 0:
                com.applovin.impl.x2.i(listener, token);
                return;
            default:
                com.applovin.impl.x2.x(listener, token);
        }
    }
}
