/*
 * Handles the show (what 0) and hide (what 1) messages for a snackbar record; any other message
 * returns false. Showing attaches the layout to its parent if needed, then shows it at once or
 * marks it to show after layout. Hiding skips animation when spoken-feedback accessibility is on
 * or the view is not visible. Otherwise it starts one of two animations, whose listeners complete
 * the hide.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;
import com.google.android.material.snackbar.BaseTransientBottomBar$SnackbarBaseLayout;

import java.util.List;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class SnackbarHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                SnackbarRecord record2 = (SnackbarRecord) message.obj;
                BaseTransientBottomBar$SnackbarBaseLayout layout = record2.view;
                // Attaching happens only once; a layout that already has a parent goes straight to
                // the show step.
                if (layout.getParent() == null) {
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    // Only a CoordinatorLayout parent gets the behavior, with the record's
                    // callback as swipe target and bottom gravity.
                    if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                        CoordinatorLayout.LayoutParams layoutParams2 = (CoordinatorLayout.LayoutParams) layoutParams;
                        BaseTransientBottomBar$Behavior behavior = new BaseTransientBottomBar$Behavior();
                        ComponentAdapter swipeDismissBehavior = behavior.i;
                        swipeDismissBehavior.target = record2.callback;
                        behavior.b = new DispatchHandler(record2, 9);
                        layoutParams2.setBehavior(behavior);
                        layoutParams2.gravity = Gravity.BOTTOM;
                    }
                    ViewGroup parent = record2.parent;
                    // layout.k is true only while addView runs and is reset right after.
                    layout.k = true;
                    parent.addView(layout);
                    layout.k = false;
                    record2.updateMargins();
                    // The layout stays invisible after attaching until showView makes it appear.
                    layout.setVisibility(View.INVISIBLE);
                }
                if (layout.isLaidOut()) {
                    record2.showView();
                } else {
                    // Before layout there is no size to animate from, so showing is left for later
                    // through this flag.
                    record2.pendingShow = true;
                }
                return true;
            case 1:
                final SnackbarRecord record = (SnackbarRecord) message.obj;
                final int dismissEvent = message.arg1;
                final BaseTransientBottomBar$SnackbarBaseLayout layout2 = record.view;
                final AccessibilityManager accessibilityManager = record.accessibilityManager;
                if (accessibilityManager != null) {
                    final List<AccessibilityServiceInfo> serviceList = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
                    // A null list or any enabled spoken-feedback service hides the view at once,
                    // with no animation.
                    if (serviceList == null || !serviceList.isEmpty()) {
                        record.onViewHidden();
                        return true;
                    }
                }
                // Zero is View.VISIBLE; a view that is not visible is hidden at once, since an
                // animation would not be seen.
                if (layout2.getVisibility() != 0) {
                    record.onViewHidden();
                    return true;
                }
                // Animation mode 1 runs a float animation from 1 to 0 with the record's own
                // interpolator and duration.
                if (layout2.getAnimationMode() == 1) {
                    ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                    animator.setInterpolator(record.interpolator);
                    animator.addUpdateListener(new SnackbarUpdateListener(record, 0));
                    animator.setDuration(record.duration);
                    animator.addListener(new SnackbarAnimatorListener(record, dismissEvent, 0));
                    animator.start();
                    return true;
                }
                ValueAnimator animator = new ValueAnimator();
                BaseTransientBottomBar$SnackbarBaseLayout view = record.view;
                final int layoutHeight = view.getHeight();
                final ViewGroup.LayoutParams layoutParams = ((View) view).getLayoutParams();
                final int measuredHeight;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    // The slide distance includes the bottom margin: a height of 48 px with a 16
                    // px margin animates from 0 to 64.
                    measuredHeight = layoutHeight + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                } else {
                    measuredHeight = layoutHeight;
                }
                animator.setIntValues(0, measuredHeight);
                animator.setInterpolator(record.endInterpolator);
                animator.setDuration(record.endDuration);
                animator.addListener(new SnackbarAnimatorListener(record, dismissEvent, 2));
                animator.addUpdateListener(new SnackbarUpdateListener(record, 3));
                animator.start();
                return true;
            default:
                // Returning false leaves messages of any other kind to the Handler's own handling.
                return false;
        }
    }
}
