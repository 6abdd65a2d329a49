/*
 * Runnable that forwards its stored view and task to one static y1 method picked by mode: 0 calls
 * i, 1 calls j, and any other mode calls d.
 */
package unnamed;

public final class DelayedAction implements Runnable {
    public final int mode;
    public final Runnable task;
    public final com.applovin.impl.adview.g view;

    public DelayedAction(com.applovin.impl.adview.g f, Runnable runnable, int i) {
        this.mode = i;
        this.view = f;
        this.task = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                com.applovin.impl.y1.i(view, task);
                return;
            case 1:
                com.applovin.impl.y1.j(view, task);
                return;
            default:
                com.applovin.impl.y1.d(view, task);
                return;
        }
    }
}
