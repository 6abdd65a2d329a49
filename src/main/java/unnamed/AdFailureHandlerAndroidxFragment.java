package unnamed;

// Library internals moved out of AdFailureHandler.run's switch (AndroidX Fragment's special-effects controller: kind 9 ends a view transition and completes the effect, kind 10 reads the transition callbacks; no app file
// builds these kinds). Not in the build (README, "Not in the build").

final class AdFailureHandlerAndroidxFragment {
    public final void run() {
        switch (this.kind) {
            case 9: {
                ViewGroup viewGroup = (ViewGroup) this.target;
                View view = (View) this.first;
                androidx.fragment.app.c effect = (androidx.fragment.app.c) this.second;
                // endViewTransition comes before the effect is completed, so the view is released
                // from its pending transition first.
                viewGroup.endViewTransition(view);
                effect.c.a.c(effect);
                return;
            }
            case 10: {
                androidx.fragment.app.a0 fromState = (androidx.fragment.app.a0) this.target;
                androidx.fragment.app.a0 toState = (androidx.fragment.app.a0) this.first;
                androidx.fragment.app.g transitionInfo = (androidx.fragment.app.g) this.second;
                Fragment mFrom = fromState.c;
                Fragment mTo = toState.c;
                boolean mIsBack = transitionInfo.o;
                TransitionImpl transitionImpl = TransitionHelpers.platformImpl;
                // On back navigation the destination fragment's callback is read, otherwise the
                // source's.
                if (mIsBack) {
                    mTo.getEnterTransitionCallback();
                    return;
                } else {
                    mFrom.getEnterTransitionCallback();
                    return;
                }
            }
        }
    }
}
