/*
 * Toggles the drawer's shuffle ad as pages scroll. The first position change while unpaused
 * cancels any pending delayed task and starts the ad view's hide animation. Once paused, reaching
 * a position that is a multiple of threshold schedules a TaskRunner after page_load_delay and
 * clears the pause.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

public final class PageScrollListener implements ScrollCallback {
    public final Context context;
    public final DrawerFragment fragment;
    public TaskRunner hideTask;
    public boolean adPaused;
    public int lastPosition;

    public PageScrollListener(DrawerFragment drawerFragment, Context context) {
        this.fragment = drawerFragment;
        this.context = context;
        this.adPaused = false;
        this.lastPosition = 0;
    }

    @Override
    public final void onScroll(int pos, int threshold, int delay) {
        DrawerFragment drawerFragment = fragment;
        Handler handler = drawerFragment.handler;
        // Repeated reports of the same position do nothing, not even updating lastPosition.
        if (pos == lastPosition) {
            return;
        }
        if (!this.adPaused) {
            View view = drawerFragment.getView();
            // Without a fragment view nothing is hidden and adPaused stays false, though
            // lastPosition still advances.
            if (view != null) {
                TaskRunner runnable = this.hideTask;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                    this.hideTask = null;
                }
                ShuffleAdView shuffleAdView = (ShuffleAdView) view.findViewById(R.id.shuffle_ad_view);
                // The animator starts only when showBlocked is set and hideAnimator exists.
                // Clearing showBlocked first stops a later pass from restarting it until the flag
                // is set again.
                if (shuffleAdView != null && shuffleAdView.showBlocked) {
                    ObjectAnimator objectAnimator = shuffleAdView.hideAnimator;
                    if (objectAnimator != null) {
                        shuffleAdView.showBlocked = false;
                        objectAnimator.start();
                    }
                }
                this.adPaused = true;
            }
        } else if (pos % threshold == 0) {
            TaskRunner taskRunner = new TaskRunner(this, 13);
            // Kept so the next hide can cancel it with removeCallbacks before it runs.
            this.hideTask = taskRunner;
            handler.postDelayed(taskRunner, this.context.getResources().getInteger(R.integer.page_load_delay));
            this.adPaused = false;
        }
        this.lastPosition = pos;
    }
}
