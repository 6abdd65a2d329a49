/*
 * Runnable that defers a call with a stored target and string argument, choosing by mode which
 * static method on the target's class receives them: mode 0 calls m, and every other mode calls c.
 */
package unnamed;

public final class DeferredCallbackRunner implements Runnable {
    public final int mode;
    public final com.applovin.impl.y1 target;
    public final String argument;

    public DeferredCallbackRunner(com.applovin.impl.y1 target, String str, int i) {
        this.mode = i;
        this.target = target;
        this.argument = str;
    }

    @Override
    public final void run() {
        int i = this.mode;
        String str = this.argument;
        com.applovin.impl.y1 target = this.target;
        switch (i) {
            case 0:
                com.applovin.impl.y1.m(target, str);
                break;
            default:
                com.applovin.impl.y1.c(target, str);
                break;
        }
    }
}
