/*
 * Runnable that drives a TutorialHomeFragment by step value. Step 0 calls advanceStep(7, true) at
 * once. Any other value cancels the fragment's animations and then, if the paged view can be
 * found, calls advanceStep(8, true) when it has fewer than two pages, or scrolls it with a
 * DispatchRunnable6 callback.
 */
package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;

public final class TutorialStepRunnable implements Runnable {
    public final int step;
    public final TutorialHomeFragment fragment;

    public TutorialStepRunnable(TutorialHomeFragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int type = this.step;
        TutorialHomeFragment fragment = this.fragment;

        switch (type) {
            case 0:
                fragment.advanceStep(
                        7,
                        true
                );
                break;

            default:
                fragment.cancelAnimations();

                HostActivity activity = fragment.getHostActivity();
                // A missing activity, fragment view, container or paged view ends the run
                // silently, after the animations have already been cancelled.
                if (activity == null || fragment.getView() == null) {
                    break;
                }

                View contentView = activity.findViewById(R.id.fragment_container);
                if (contentView == null) {
                    break;
                }

                LoopingPagedView pagedView = (LoopingPagedView) contentView.findViewById(R.id.paged_view);
                if (pagedView == null) {
                    break;
                }

                int pageCount = pagedView.getChildCount();
                // With 0 or 1 pages there is nothing to scroll, so the step is advanced directly.
                if (pageCount < 2) {
                    fragment.advanceStep(
                            8,
                            true
                    );
                    break;
                }

                pagedView.cancelScrollAnimator();

                // The callback is a DispatchRunnable6 holding this runnable and the value 15.
                pagedView.scrollToPage(
                        -1,
                        new DispatchRunnable6(this, 15)
                );
                break;
        }
    }
}
