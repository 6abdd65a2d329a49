/*
 * Wraps one of seven static calls on a target object as a Runnable, with the call chosen by an
 * integer action code that is fixed at construction.
 */
package unnamed;

import com.applovin.impl.f2;

public final class ActionRunnable3 implements Runnable {
    public final int action;
    public final f2 target;

    public ActionRunnable3(f2 target, int action) {
        super();
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                f2.G(this.target);
                return;
            }
            case 1: {
                f2.J(this.target);
                return;
            }
            case 2: {
                f2.H(this.target);
                return;
            }
            case 3: {
                f2.E(this.target);
                return;
            }
            case 4: {
                f2.F(this.target);
                return;
            }
            case 5: {
                f2.D(this.target);
                return;
            }
            // Any code outside 0 to 5, including negative values, reaches this call.
            default:
                f2.C(this.target);
        }
    }
}
