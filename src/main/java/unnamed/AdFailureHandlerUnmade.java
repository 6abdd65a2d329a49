package unnamed;

// Kind 19 of unnamed.AdFailureHandler's run() (moved out verbatim): no file in the build makes an
// AdFailureHandler of that kind (its only maker is StateHolder3Other, itself out of the build), and
// its helper (StateHolder3's adapterHost) is in no file. Not in the build (README, "Not in the build").

final class AdFailureHandlerUnmade {
    public final void run() {
        switch (this.kind) {
            case 19: {
                StateHolder3 stateHolder3 = (StateHolder3) this.target;
                View view = (View) this.first;
                View view2 = (ViewGroup) this.second;
                ListFragment listFragment = ((ListAdapterHost) stateHolder3.adapterHost).fragment;
                Activity activity = listFragment.getHostActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || !listFragment.isAdded()) {
                    return;
                }
                // A height of zero means the source has not been measured. The target's height is
                // then left unchanged.
                int height = view.getHeight();
                if (height > 0) {
                    android.view.ViewGroup.LayoutParams lp = view2.getLayoutParams();
                    lp.height = height;
                    view2.setLayoutParams(lp);
                    return;
                }
                return;
            }
        }
    }
}
