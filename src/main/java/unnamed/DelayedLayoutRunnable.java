package unnamed;

import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Retries placing the drawer's ad below the items (kind 7) once the last page has been laid out.
 */
public final class DelayedLayoutRunnable implements Runnable {
    public final DrawerFragment fragment;
    public final ViewGroup pageView;
    public final boolean force;
    public final int kind;

    public DelayedLayoutRunnable(DrawerFragment fragment, ViewGroup pageView, boolean force, int kind) {
        this.fragment = fragment;
        this.pageView = pageView;
        this.force = force;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.fragment.getView() != null) {
            this.fragment.scheduleAdLayout();
        }
    }
}
