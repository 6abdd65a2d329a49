/*
 * An RxJava Action that calls System.gc() when run, unless kind is 0, which does nothing and
 * reports itself as EmptyAction.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Action;

public final class GcAction implements Action {
    public final int kind;

    public GcAction(int i) {
        this.kind = i;
    }

    private final void noop() {
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() {
        // Kinds 1 and 2, and any value other than 0, all call System.gc(); only 0 skips it.
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    System.gc();
                    return;
                }
                System.gc();
                return;
            }
            System.gc();
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 0:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }
}
