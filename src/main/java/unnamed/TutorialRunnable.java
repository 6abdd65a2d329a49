package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * The drawer tour (kind 28): once, while the drawer is still up, the tour is marked as shown. Its
 * screen, jp.co.evbelio.android.launcher.tutorial.TutorialFragment, is in no file, so nothing is
 * shown (FragmentFactory 9 is the setup's terms screen, not a tour).
 */
public final class TutorialRunnable implements Runnable {
    public final int kind;
    public final DrawerFragment fragment;
    public final Context context;

    public TutorialRunnable(int kind, DrawerFragment fragment, Context context) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        final FragmentActivity activity = this.fragment.getActivity();
        if (activity == null || !this.fragment.isResumed() || this.fragment.editMode) {
            return;
        }
        PrefUtils.putBoolean(this.context, R.string.key_drawer_tour_03d3, true);
    }
}
