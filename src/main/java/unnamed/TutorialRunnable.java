package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * The drawer tour (kind 28): shown once, over the home screen, while the drawer is still up; the
 * tour is then marked as shown.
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
        PrefUtils.putBoolean(this.context, 2131887059, true);
        new FragmentFactory(9).attach(activity.getSupportFragmentManager(), 2131296558,
            "jp.co.evbelio.android.launcher.tutorial.TutorialFragment");
    }
}
