/*
 * A horizontally paged container that follows one pointer, scrolls its content with the finger
 * once the finger has moved past the touch slop, and on release animates to a scroll X that
 * subclasses choose through getTargetScrollX. onInterceptTouchEvent, onTouchEvent and
 * dispatchTouchEvent share the touch state: the three points, activePointerId and dragging. DOWN
 * records the pointer only when there is more than one child. MOVE feeds moveTouch, and UP or
 * CANCEL clears the pointer and may settle. A single ValueAnimator is created lazily and reused
 * for every scroll animation. The current page is derived from scrollX and the measured width, and
 * pageIndex holds a requested page until a width exists.
 */
package jp.co.evbelio.android.launcher.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;

import unnamed.AnimUtils;
import unnamed.EndActionAnimatorListener;
import unnamed.EdgeTouchListener;
import unnamed.GestureCallback;
import unnamed.PageChangedListener;
import jp.co.evbelio.android.launcher.home.PageWaitingMovementListener;
import unnamed.ScrollUpdateListener;

/**
 * ViewPagerっぽい実装（内部でViewPager を利用しているわけではなく、スクロール回りの実装がくっついているだけ）
 */
public abstract class AbstractPagedView extends ViewGroup {

    /**
     * 横スクロールの開始と終了を受け取るリスナ
     */
    public interface OnPageWaitingMovementListener {
        void onBegin(int direction);

        void onEnd();
    }

    public static final int defaultPage = 0;

    /**
     * 最初は無効にしておく
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    
    /**
     * Where the pointer went down. touchCurrent is compared against it to decide whether the touch
     * still counts as a tap and whether moves should scroll.
     */
    public final PointF touchedBegin = new PointF();
    /**
     * Position of the previous move. Its difference from touchCurrent gives each scrollBy step.
     */
    public final PointF touchLast = new PointF();
    public final PointF touchCurrent = new PointF();

    /**
     * Its onTouchEvent result is passed to settleScroll as toPage, and when it is true no settle
     * animation is started there.
     */
    public final GestureDetector gestureDetector;

    /**
     * スクロールとみなす移動量の閾値
     */
    public final int touchSlop;
    /**
     * ←または→にスクロールとみなす移動量の閾値
     */
    public final int pagingTouchSlop;

    /**
     * スクロールアニメーション
     */
    public ValueAnimator scrollAnimator = null;
    
    /**
     * ページ変更時に受け取るリスナ
     */
    public PageChangedListener pageChangedListener = null;
    
    /**
     * スクロールアニメーションの減速係数
     */
    public final float  decelerateFactor;
    /**
     * スクロールアニメーション時間
     */
    public final long   scrollDuration;
    /**
     * スクロールアニメーション時間
     */
    public final long   settleDuration;
    
    public int          pageOffset = 0;
    /**
     * 幅が未確定のときに保持するページ位置
     */
    public int          pageIndex = -1;

    public final ArrayList<Object> pageListeners = new ArrayList<>();

    public boolean overlap;
    /**
     * 横スクロール開始で隠すビュー群
     */
    public PageWaitingMovementListener waitingMovementListener;
    /**
     * タッチ開始後、まだ閾値を超えて移動していないときtrue
     */
    public boolean dragging;
    /**
     * ドラッグ中に端で待つときの表示（ContainerView が使う）
     */
    public EdgeTouchListener edgeTouchListener;
    /**
     * 1ページのとき、ドラッグで外側のページビューへ移らない
     */
    public boolean overflowDisabled;

    /**
     * The touch slops come from ViewConfiguration. The deceleration factor and both durations come
     * from resources, and settleDuration reuses the home blur duration integer.
     */
    public AbstractPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        
        dragging = false;

        gestureDetector = new GestureDetector(
                context.getApplicationContext(),
                new GestureCallback(0, this)
        );
        pagingTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();

        scrollAnimator = null;

        pageChangedListener = null;

        pageOffset = 0;
        pageIndex = -1;

        decelerateFactor = AnimUtils.getFloat(context.getApplicationContext(), R.string.pagedview_decelerate_factor);
        scrollDuration = resources.getInteger(R.integer.pagedview_scroll_duration);
        settleDuration = resources.getInteger(R.integer.home_blur_duration);

        overlap = false;
    }

    /** Clicks are held back while the pages scroll to a page (AbstractOnPagedLongClickListener). */
    public boolean isNonClick() {
        // False before the first scroll animation, because the animator is only created on first
        // use.
        return scrollAnimator != null && scrollAnimator.isRunning();
    }

    /** A long press took the touch: it is no tap any more. */
    public void clearClick() {
        // With dragging false, the UP branch of onInterceptTouchEvent returns the gesture result
        // instead of false.
        dragging = false;
    }

    /** A long press took the touch: the page stops following the finger. */
    public void clearSwipe() {
        // Later MOVE events no longer match the pointer id, so moveTouch stops being called, and
        // the UP cleanup in dispatchTouchEvent is skipped.
        activePointerId = MotionEvent.INVALID_POINTER_ID;
    }

    /**
     * 待機中のビューを非表示にする
     */
    public final void hideWaitingViews() {
        // Copied to a local before the null check, then onEnd is called on the copy.
        PageWaitingMovementListener listener = this.waitingMovementListener;
        if (listener != null) {
            listener.onEnd();
        }
    }

    public final void cancelScrollAnimator() {
        if (scrollAnimator != null) {
            // Cancelling first lets the attached end listener be notified before it is removed.
            // The update listener stays attached, so a reused animator still drives the scroll.
            scrollAnimator.cancel();
            scrollAnimator.removeAllListeners();
        }
    }

    /**
     * 指定したページ移動量へ移動する（移動量が同じ場合は処理しない）
     */
    public final void animateScrollTo(int fromX, int toX) {
        // Equal positions start no animation at all.
        if (fromX == toX) {
            return;
        }
        
        // ページ移動の最初は速く、最後はゆっくり移動
        DecelerateInterpolator interpolator = new DecelerateInterpolator(decelerateFactor);
        startScrollAnimator(fromX, toX, scrollDuration, interpolator, null);
    }

    /**
     * アニメーション開始
     */
    public final void startScrollAnimator(int fromX, int toX, long duration,
                                     BaseInterpolator interpolator, Runnable endAction) {
        // The update listener is attached once here and stays for the animator's lifetime.
        if (scrollAnimator == null) {
            // 初回起動時に用意
            scrollAnimator = new ValueAnimator();
            scrollAnimator.addUpdateListener(new ScrollUpdateListener(this, 0));
        } else if (scrollAnimator.isStarted() || scrollAnimator.isRunning()) {
            // A request made while an animation is started or running is dropped entirely,
            // including its endAction.
            return;
        }

        scrollAnimator.setFloatValues(fromX, toX);
        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(interpolator);

        // 毎回 Listener を外し、endAction がある場合だけ設定
        scrollAnimator.removeAllListeners();
        if (endAction != null) {
            WeakReference<Runnable> runnableWeakReference = new WeakReference<>(endAction);
            EndActionAnimatorListener endListener = new EndActionAnimatorListener();
            endListener.runnable = runnableWeakReference.get();
            scrollAnimator.addListener(endListener);
        }

        scrollAnimator.start();
    }

    /**
     * 現在のスクロール位置から補正先のX位置を返す
     * @param current current scroll X
     * @return X position
     */
    public abstract int getTargetScrollX(int current);

    public abstract int getTargetScrollXByVelocity(float velocity, int current);

    /**
     * 指定したページへスクロール
     * @param targetPage target page
     * @param endAction action after scrolling
     */
    public abstract void scrollToPage(int targetPage, Runnable endAction);

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public final boolean checkLayoutParams(LayoutParams lp) {
        return lp instanceof MarginLayoutParams;
    }

    /**
     * 現在のページを取得
     * @return page index
     */
    public int getPageIndex() {
        final int width = getMeasuredWidth();
        // Rounds to the nearest page, e.g. width 1080 and scrollX 1700 give 1.57, so page 2. With
        // width 0 it returns pageIndex, which is -1 until setPageIndex stores a page.
        return (width==0) ? pageIndex : (int) Math.round(getScrollX() / (double) width);
    }

    public PointF getTouchedBegin() {
        return touchedBegin;
    }

    public final void moveTouch(float x, float y) {
        touchCurrent.x = x;
        touchCurrent.y = y;

        // The slop is measured from the down point, not from the last move. Once past it, each
        // move scrolls by last minus current: last 500, current 460 gives dx 40 and scrollX grows
        // by 40. Moves inside the slop still update touchLast, so those pixels are never scrolled.
        if (Math.abs(touchedBegin.x - x) > touchSlop) {
            // 移動量が大きいときだけ scrollBy する ... それより小さい時は scrollX に最終処理をあずける
            int dx = (int) (touchLast.x - touchCurrent.x);
            scrollBy(dx, 0);
        }

        // 最終位置を保存
        touchLast.x = touchCurrent.x;
        touchLast.y = touchCurrent.y;
    }

    /**
     * ページ位置まで補正
     * @param toPage
     */
    public final void settleScroll(boolean toPage) {
        // Only snaps when the gesture detector did not claim the event. The target comes from the
        // subclass's getTargetScrollX.
        if (!toPage) {
            final int currentX = getScrollX();
            animateScrollTo(currentX, getTargetScrollX(currentX));
        }
    }
    
    /**
     * 指を離したとき、閾値を超えて移動していればジェスチャーの結果でタッチを奪う
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // Every intercepted event reaches the detector, so it sees the whole stream even before
        // this view takes the touch.
        final boolean toPage = gestureDetector.onTouchEvent(ev);

        // For ACTION_MOVE the action index is 0, so a move is tracked only while the recorded
        // pointer is the first one in the event.
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        final float x = ev.getX(pointerIndex);
        final float y = ev.getY(pointerIndex);

        final PointF current = touchCurrent;
        final PointF begin = getTouchedBegin();
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // With zero or one child, no pointer is recorded. Pointer ids are never
                // INVALID_POINTER_ID, so later moves never match and nothing scrolls.
                if (getChildCount() > 1) {
                    // スクロールするつもりがある場合
                    activePointerId = pointerId;

                    begin.x = x;
                    begin.y = y;

                    touchLast.x = x;
                    touchLast.y = y;

                    current.x = x;
                    current.y = y;
                } else {
                    // スクロールしない場合
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                }
                // swipeか判断するため
                dragging = true;
                // DOWN is never intercepted, so children still receive it.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == pointerId) {
                    moveTouch(x, y);

                    if (dragging) {
                        // 縦横どちらかに閾値を超えて移動したらフラグを下ろす
                        if ((touchSlop < Math.abs(begin.x - current.x)) || (touchSlop < Math.abs(begin.y - current.y))) {
                            dragging = false;
                            return false;
                        }
                    }
                }
                // Moves are never intercepted here; the touch can only be taken on UP.
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                settleScroll(toPage);
                // dragging is false after a move past the slop or after clearClick. The view then
                // takes the UP when the detector returned true.
                if (!dragging) {
                    // 閾値を超えて移動していたとき
                    return toPage;
                }
                break;
        }
        return false;
    }
        
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();

        // Same pointer handling as onInterceptTouchEvent, but without the dragging check. The
        // event is always reported as consumed.
        final boolean toPage = gestureDetector.onTouchEvent(ev);

        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        final float x = ev.getX(pointerIndex);
        final float y = ev.getY(pointerIndex);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (getChildCount() > 1) {
                    // スクロールするつもりがある場合
                    activePointerId = pointerId;

                    touchedBegin.x = x;
                    touchedBegin.y = y;

                    touchLast.x = x;
                    touchLast.y = y;

                    touchCurrent.x = x;
                    touchCurrent.y = y;
                } else {
                    // スクロールしない場合
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == pointerId) {
                    moveTouch(x, y);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                settleScroll(toPage);
                break;
        }

        // Returning true keeps this view the target for the rest of the stream once it receives
        // DOWN.
        super.onTouchEvent(ev);
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;

        // super runs first, so the intercept and touch handlers have already seen this event
        // before the cleanup below.
        result = super.dispatchTouchEvent(ev);

        switch (ev.getActionMasked()) {
            default:
                break;
            
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // scroll が終了したらタッチ可能へ
                if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    settleScroll(false);
                    dragging = false;
                    MainActivity.clearSwipe(this);
                }
                break;
        }

        return result;
    }
    
    /**
     * ページ変更時のリスナを設定
     * @param pageListener
     */
    public void setOnPageChangedListener(@NonNull final PageChangedListener pageListener) {
        this.pageChangedListener = pageListener;
    }
    
    /**
     * 横スクロール開始で隠すビュー群のリスナを設定
     * @param listener listener
     */
    public void setOnPageWaitingMovementListener(@NonNull final PageWaitingMovementListener listener) {
        this.waitingMovementListener = listener;
    }
    
    /**
     * 表示させたいページを指定
     * @param page 0-* / getChildCount() (if not exist, last page)
     */
    public void setPageIndex(int page) {
        int count = getChildCount();
        // Clamps into range: with 3 children, page 5 becomes 2 and -1 becomes 0, and with no
        // children it is 0. With width 1080 and page 2, the result is scrollTo(2160, 0).
        page = page < 0 || count == 0 ? 0 : page >= count ? count -1 : page;
        final int width = getMeasuredWidth();
        // Before measurement, the page is only stored, and getPageIndex returns it while the width
        // stays 0.
        if (width == 0) {
            // 幅が未確定のとき
            pageIndex = page;
            return;
        }
        // ページを移動
        scrollTo(width * page, 0);
    }

    /**
     * ドラッグが端から離れた
     */
    public final void clearEdgeFocus() {
        if (edgeTouchListener != null) {
            edgeTouchListener.onEdgeReleased();
        }
    }

    public void setOverlap(boolean overlap) {
        this.overlap = overlap;
    }
}
