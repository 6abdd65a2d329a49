/*
 * Runnable that defers one of five static operations on an ad view: the action code fixed at
 * construction picks which static method of the view's class receives the stored view when run()
 * executes.
 */
package unnamed;

public final class AdViewRunnable implements Runnable {
    public final int action;
    public final com.applovin.impl.adview.a adView;

    public AdViewRunnable(com.applovin.impl.adview.a adView, int action) {
        this.action = action;
        this.adView = adView;
    }

    public final void run() {
        int action = this.action;
        com.applovin.impl.adview.a view = this.adView;
        switch (action) {
            case 0:
                com.applovin.impl.adview.a.p(view);
                return;
            case 1:
                com.applovin.impl.adview.a.t(view);
                return;
            case 2:
                com.applovin.impl.adview.a.k(view);
                return;
            case 3:
                com.applovin.impl.adview.a.l(view);
                return;
            // Any code other than 0 to 3 falls through to m.
            default:
                com.applovin.impl.adview.a.m(view);
                return;
        }
    }
}
