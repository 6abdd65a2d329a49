/*
 * Runnable that drives a fragment transition: action 0 starts the fragment's postponed enter
 * transition, and any other value calls callStartTransitionListener(false) on the fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTransitionRunnable implements Runnable {

    public final int action;
    public final Fragment fragment;

    public FragmentTransitionRunnable(
            Fragment fragment,
            int action
    ) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        Fragment fragment = this.fragment;
        switch (action) {
            case 0:
                fragment.startPostponedEnterTransition();
                break;
            default:
                fragment.callStartTransitionListener(false);
                break;
        }
    }
}
