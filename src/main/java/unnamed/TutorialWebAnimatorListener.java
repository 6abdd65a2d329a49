package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;

/**
 * The tutorial's web page container (TutorialFragment.showWebPage/hideWebFragment; the first
 * commit names it AnimationCallback, a name another class holds): kind 0, the fade-in, shows the
 * container as it starts; kind 1, the fade-out, hides it (GONE) when it ends, which
 * hideWebFragment reads as already hidden.
 */
public final class TutorialWebAnimatorListener extends AnimatorListenerAdapter {
    public final TutorialFragment fragment;
    public final int kind;

    public TutorialWebAnimatorListener(TutorialFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (this.kind != 0) return;
        final View view = this.fragment.getView();
        if (view == null) return;
        final View webContainer = view.findViewById(R.id.web_container);
        if (webContainer != null) webContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.kind != 1) return;
        final View view = this.fragment.getView();
        if (view == null) return;
        final View webContainer = view.findViewById(R.id.web_container);
        if (webContainer != null) webContainer.setVisibility(View.GONE);
    }
}
