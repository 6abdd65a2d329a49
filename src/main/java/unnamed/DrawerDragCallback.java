/*
 * Drag callback for one side of a DrawerLayout. It decides which child may be captured, clamps
 * horizontal movement, turns each move into an open fraction, and picks where a released drawer
 * settles. The gravity field names its own side; 3 and 5 are the Android left and right gravity
 * values. The dragHelper field is shared by several methods and must be assigned before a drag
 * starts. Each finished drag posts peekRunnable with a 160 ms delay.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerDragCallback extends ViewDragCallbackUtils {
    public final DrawerLayout drawerLayout;
    public final TaskRunner peekRunnable;
    public final int gravity;
    /**
     * Not set by the constructor. Edge drags, state changes and flings all read it, so it must be
     * assigned first.
     */
    public DragHelper dragHelper;

    public DrawerDragCallback(final DrawerLayout drawerLayout, final int gravity) {
        // Built once, so every onDragFinished posts the same instance.
        this.peekRunnable = new TaskRunner(this, 15);
        this.drawerLayout = drawerLayout;
        this.gravity = gravity;
    }

    @Override
    public final int getViewHorizontalDragRange(final View view) {
        // Views for which m returns true report their full width as the drag range. Every other
        // view reports 0, so it gets no horizontal drag.
        if (DrawerLayout.m(view)) {
            return view.getWidth();
        }
        return 0;
    }

    @Override
    public final void onEdgeDragStarted(final int n, final int n2) {
        View view;
        // Edge flag bit 0x1 takes the child from e(3); any other edge takes it from e(5). Capture
        // happens only when h returns 0 for that child.
        if ((n & 0x1) == 0x1) {
            view = this.drawerLayout.e(3);
        } else {
            view = this.drawerLayout.e(5);
        }
        if (view != null && this.drawerLayout.h(view) == 0) {
            this.dragHelper.captureChildView(n2, view);
        }
    }

    @Override
    public final void onDragFinished() {
        this.drawerLayout.postDelayed(this.peekRunnable, 160L);
    }

    @Override
    public final void onViewCaptured(final int n, final View view) {
        ((DrawerLayoutParams)view.getLayoutParams()).isPeeking = false;
        int n2;
        // Looks up the opposite side: gravity 3 gives 5, and any other gravity gives 3. If a child
        // is found there, it is passed to b with true.
        if (this.gravity == 3) {
            n2 = 5;
        } else {
            n2 = 3;
        }
        final View drawerWithGravity = this.drawerLayout.e(n2);
        if (drawerWithGravity != null) {
            this.drawerLayout.b(drawerWithGravity, true);
        }
    }

    @Override
    public final void onViewDragStateChanged(final int n) {
        final View capturedView = this.dragHelper.capturedView;
        this.drawerLayout.t(n, capturedView);
    }

    @Override
    public final void onViewMoved(final View view, final int n, final int n2) {
        final int width = view.getWidth();
        float n3;
        if (this.drawerLayout.a(3, view)) {
            // Open fraction is the visible width over the full width. For example, a left child
            // 300 wide at x -100 gives 200/300 = 0.67. A right child 300 wide at x 930 in a 1080
            // parent gives 150/300 = 0.5.
            n3 = (float)(n + width);
        } else {
            n3 = (float)(this.drawerLayout.getWidth() - n);
        }
        final float n4 = n3 / width;
        this.drawerLayout.q(view, n4);
        // The child becomes INVISIBLE (4) only at exactly 0 open; otherwise it is VISIBLE (0).
        view.setVisibility((n4 == 0.0f) ? 4 : 0);
        this.drawerLayout.invalidate();
    }

    @Override
    public final void onViewFlung(final View view, final float n, final float n2) {
        final int[] childGravities = DrawerLayout.C;
        final float onScreen = ((DrawerLayoutParams)view.getLayoutParams()).onScreen;
        final int width = view.getWidth();
        int n3;
        if (this.drawerLayout.a(3, view)) {
            // A left child settles open at x 0 when flung rightward, or when it is more than half
            // on screen with no velocity. Otherwise it settles closed at -width. The right side
            // mirrors this with leftward velocity and targets parentWidth - width and parentWidth.
            if (n > 0.0f || (n == 0.0f && onScreen > 0.5f)) {
                n3 = 0;
            } else {
                n3 = -width;
            }
        } else {
            final int width2 = this.drawerLayout.getWidth();
            if (n < 0.0f || (n == 0.0f && onScreen > 0.5f)) {
                n3 = width2 - width;
            } else {
                n3 = width2;
            }
        }
        this.dragHelper.settleCapturedViewAt(n3, view.getTop());
        this.drawerLayout.invalidate();
    }

    @Override
    public final boolean tryCaptureView(final int n, final View view) {
        // All three checks must pass: m accepts the view, a matches it to this callback's gravity,
        // and h returns 0.
        return DrawerLayout.m(view) && this.drawerLayout.a(this.gravity, view) && this.drawerLayout.h(view) == 0;
    }

    @Override
    public final int clampViewPositionHorizontal(final int a, final View view) {
        if (this.drawerLayout.a(3, view)) {
            // A left child 300 wide is kept within x -300..0, so a = 50 gives 0 and a = -400 gives
            // -300. A right child in a 1080 parent is kept within 780..1080.
            return Math.max(-view.getWidth(), Math.min(a, 0));
        }
        final int width = this.drawerLayout.getWidth();
        return Math.max(width - view.getWidth(), Math.min(a, width));
    }

    @Override
    public final int getOrderedChildIndex(final View view, final int n) {
        return view.getTop();
    }
}
