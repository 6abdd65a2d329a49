package unnamed;

/**
 * A deferred step picked by kind. Kind 14: MainActivity.runWhenReady popped the open fragment and
 * runs the action it was asked for (open the drawer, menu, edit screen...) once the pop settled.
 */
public final class DelayedRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    public DelayedRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        ((Runnable) this.argument).run();
    }
}
