/*
 * One-shot pre-draw listener that runs just before the next frame is drawn. It refreshes a source
 * item view and a target item view through FolderFragment.updateItemView, then fades the source
 * container to full opacity. It unregisters itself on its first call, so one registration on the
 * source container's view tree observer gives a single run.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

public final class FolderTransitionListener implements ViewTreeObserver.OnPreDrawListener {

    public final View fromRoot;
    public final ImageView fromIcon;
    public final TextView fromLabel;
    public final View toContainer;
    public final ImageView toIcon;
    public final TextView toLabel;
    public final View fromContainer;

    public FolderTransitionListener(FolderFragment folderFragment, View fromContainer, View fromRoot, ImageView fromIcon, TextView fromLabel,
                                    View toContainer, ImageView toIcon, TextView toLabel) {
        this.fromContainer = fromContainer;
        this.fromRoot = fromRoot;
        this.fromIcon = fromIcon;
        this.fromLabel = fromLabel;

        this.toContainer = toContainer;
        this.toIcon = toIcon;
        this.toLabel = toLabel;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence the check. A listener left registered would run the
        // animation again on every frame.
        if (fromContainer.getViewTreeObserver().isAlive()) {
            fromContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        FolderFragment.updateItemView(fromRoot, fromIcon, fromLabel);
        FolderFragment.updateItemView(toContainer, toIcon, toLabel);

        // The duration is read from an integer resource and passed to setDuration, which takes
        // milliseconds.
        int duration = fromContainer.getResources().getInteger(R.integer.home__anim_container_scale_duration_long);

        ViewPropertyAnimator animator = fromContainer.animate();
        animator.alpha(1.0f);
        animator.setDuration(duration);
        animator.start();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
