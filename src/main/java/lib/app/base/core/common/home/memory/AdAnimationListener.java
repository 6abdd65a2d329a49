package lib.app.base.core.common.home.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseAdFragment;

/** The release screen's ad has faded in: a tap on the screen may now close it. */
public final class AdAnimationListener extends AnimatorListenerAdapter {
    public final MemoryReleaseAdFragment fragment;

    public AdAnimationListener(MemoryReleaseAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MemoryReleaseAdFragment.enableCloseListener(fragment);
    }
}
