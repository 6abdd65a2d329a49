package unnamed;

import jp.co.evbelio.android.launcher.home.diy.DiyFragment;

/**
 * Runs a deferred step for its owner. Kind 22: DiyFragment redraws its preview once a DIY change
 * (wallpaper, widget) has had time to land.
 */
public final class ScheduledAction implements Runnable {
    public final Object target;
    public final int kind;

    public ScheduledAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        perform();
    }

    public final void perform() {
        switch (kind) {
            case 22:
                ((DiyFragment) target).refreshPreview();
                return;
            default:
                return;
        }
    }
}
