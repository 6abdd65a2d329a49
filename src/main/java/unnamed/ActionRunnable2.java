/*
 * Wraps one of three static k4 operations in a Runnable, chosen by kind: 0 runs b, 1 runs d, and
 * any other value runs e on the stored target.
 */
package unnamed;

public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final com.applovin.impl.k4 target;

    public ActionRunnable2(com.applovin.impl.k4 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        com.applovin.impl.k4 target = this.target;
        switch (kind) {
            case 0:
                com.applovin.impl.k4.b(target);
                return;
            case 1:
                com.applovin.impl.k4.d(target);
                return;
            // Every kind other than 0 and 1, negatives included, ends up here.
            default:
                com.applovin.impl.k4.e(target);
                return;
        }
    }
}
