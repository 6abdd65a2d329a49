package unnamed;

import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;

/**
 * An ad load's result brought to the main thread (TaskRouter kind 3, the icon-set screen's
 * rewarded ad). Kind 4: the load failed, so the fetch ends as a failed consent ends it
 * (DetailFragmentTask kind 0).
 */
public final class MainThreadTask implements Runnable {
    public final Object owner;

    public MainThreadTask(int kind, Object owner, Object result) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ((IconSetDetailFragment) ((TaskRouter) owner).target).checkLoadComplete();
    }
}
