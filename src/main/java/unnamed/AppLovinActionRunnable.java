/*
 * Defers one of four static actions on the wrapped adapter until the Runnable runs: kinds 0, 1 and
 * 2 call F, D and C of z1, and every other kind calls E.
 */
package unnamed;

public final class AppLovinActionRunnable implements Runnable {
    public final int kind;
    public final com.applovin.impl.z1 adapter;

    public AppLovinActionRunnable(com.applovin.impl.z1 adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.applovin.impl.z1.F(this.adapter);
                return;
            case 1:
                com.applovin.impl.z1.D(this.adapter);
                return;
            case 2:
                com.applovin.impl.z1.C(this.adapter);
                return;
            default:
                com.applovin.impl.z1.E(this.adapter);
        }
    }
}
