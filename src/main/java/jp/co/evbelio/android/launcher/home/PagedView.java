package jp.co.evbelio.android.launcher.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * The first version's paged view: pages side by side that a finger drags and flings; on release
 * the view settles on the page that nearestPageScroll (a drag) or flingTargetScroll (a fling) picks.
 * A subclass lays the pages out and says where they start.
 */
public abstract class PagedView extends ViewGroup {

    /** Told of each scroll: the scroll position, a page's width and the page count. */
    public interface ScrollListener {
        void onScrolled(int scrollX, int pageWidth, int pageCount);
    }

    /** Told when another page comes to rest in view. */
    public interface PageListener {
        void onPageChanged(int pageCount, int page);
    }

    public ScrollListener scrollListener;
    public PageListener pageListener;
    /** The page to show once laid out, or -1. */
    public int pendingPage = -1;
    /** The page last reported to the page listener. */
    public int lastPageIndex = -1;
    /** Milliseconds a settle or page change takes. */
    public int animationDuration = 300;

    private final GestureDetector gestures;
    private ValueAnimator animator;
    private boolean flung;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollTo(getScrollX() + (int) dx, 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                animateScroll(getScrollX(), flingTargetScroll(getScrollX(), velocityX), animationDuration, null, null);
                return true;
            }
        });
    }

    /** The scroll position of the page nearest from. */
    protected abstract int nearestPageScroll(int from);

    /** The scroll position a fling at velocityX from from ends on. */
    protected abstract int flingTargetScroll(int from, float velocityX);

    public abstract void smoothScrollToPage(int page, Runnable then);

    public abstract int getPageIndex();

    public abstract void setPageIndex(int pageIndex);

    /** Scrolls from one position to another over duration ms, then runs then (if any). */
    protected void animateScroll(int from, int to, long duration, Interpolator interpolator, final Runnable then) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (then != null && !canceled) {
                    then.run();
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestures.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            flung = false;
            if (animator != null) {
                animator.cancel();
            }
        }
        gestures.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung) {
            animateScroll(getScrollX(), nearestPageScroll(getScrollX()), animationDuration, null, null);
        }
        return true;
    }
}
