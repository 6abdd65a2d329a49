/*
 * Turns a drag held near the left or right edge of the decoration-mode paged screen into page
 * turns. A caller feeds touch X positions into tryScroll, and setDragging reports whether a drag
 * is active. An edge position starts a one-shot Timer; when it fires on the timer thread,
 * scheduleScroll rechecks the latest position and drag state, posts the page change to the view's
 * thread, and re-arms itself at twice the delay so a held finger keeps paging. mTryScrolling,
 * guarded by this object's lock, keeps at most one attempt timer pending, and isScrolling reports
 * a page animation window measured by a second timer.
 */
package jp.co.evbelio.android.launcher.old.home.deco;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;

/**
 * デコーレーションモードのホーム画面のスクローラー
 */
public class DecoScreenScroller {

    /** スクリーンの参照. */
    private final WeakReference<DecoLoopingPagedView> mScreenReferece;

    /** スクロールを試行するまでの時間（ミリ秒）. */
    private static final int MOVE_PAGE_DELAY = 700;

    /** 移動するページインデックス：前へ. */
    private static final int MOVE_PAGE_TYPE_PREV = 0;

    /** 移動するページインデックス：次へ. */
    private static final int MOVE_PAGE_TYPE_NEXT = 1;

    /** スクロール試行中か. */
    private boolean mTryScrolling = false;

    /** スクロール中の判定結果. */
    private volatile boolean mScrolling;

    /** スクロールするまでの時間用タイマー. */
    private Timer mScrollTimer;

    /** Draggingの判定結果. */
    private volatile boolean mDragging;

    /** タッチ位置Ｘオフセット. */
    private int mTouchOffsetX;

    /** スクロールゾーン幅. */
    private int mScrollZoneWidth;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     * @param screen スクリーン
     */
    public DecoScreenScroller(final Context context, final DecoLoopingPagedView screen) {
        // Edge zone width in pixels, used for both the left zone starting at 0 and the mirrored
        // zone at the right edge.
        mScrollZoneWidth = context.getResources().getDimensionPixelSize(R.dimen.page_movement_area_width);
        // Held weakly so the scroller does not keep the view alive; every use re-reads the
        // reference and null-checks it.
        mScreenReferece = new WeakReference<>(screen);
    }

    /**
     * Draggingの判定結果の設定.
     *
     * @param dragging Dragging中か
     */
    public void setDragging(final boolean dragging) {
        // Volatile because scheduleScroll reads it on the timer thread; clearing it makes the next
        // timer tick stop without scrolling.
        mDragging = dragging;
    }

    /**
     * スクロール中の判定結果の判定.
     *
     * @return スクロール中か
     */
    public boolean isScrolling() {
        return mScrolling;
    }

    /**
     * スクロール試行.
     *
     * @param touchOffsetX タッチオフセットＸ
     */
    public synchronized void tryScroll(final int touchOffsetX) {
        // タッチオフセットＸの更新
        mTouchOffsetX = touchOffsetX;
        // The offset is stored before this check, so an attempt already pending acts on the newest
        // finger position.
        if (mTryScrolling) {
            return;
        }

        // スクリーンの取得
        final DecoLoopingPagedView screen = mScreenReferece.get();
        if (screen == null) {
            return;
        }

        // スクロール試行
        if (mTouchOffsetX < mScrollZoneWidth) {
            // Example with a 1080 px wide screen and a 60 px zone: offset 30 lands here, 1050
            // takes the next branch, and 500 starts nothing.
            tryScrollInternal(MOVE_PAGE_TYPE_PREV, MOVE_PAGE_DELAY);
        } else if (mTouchOffsetX > (screen.getWidth() - mScrollZoneWidth)) {
            tryScrollInternal(MOVE_PAGE_TYPE_NEXT, MOVE_PAGE_DELAY);
        }
    }

    /**
     * スクロール試行.
     *
     * @param type スクロールの種類：前へ／次へ
     * @param delay 遅延時間
     */
    private void tryScrollInternal(final int type, final int delay) {
        mTryScrolling = true;
        final Timer timer = new Timer();
        mScrollTimer = timer;
        mScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each attempt creates a fresh Timer, so cancelling it here ends that timer's
                // background thread.
                timer.cancel();
                synchronized (DecoScreenScroller.this) {
                    mScrollTimer = null;
                    // Cleared before scheduleScroll so that, if it re-arms through
                    // tryScrollInternal, the flag is set again for the new timer.
                    mTryScrolling = false;
                    scheduleScroll(type);
                }
            }
        }, delay);
    }

    /**
     * スクロール予定.
     *
     * @param type 移動先の種類
     */
    private void scheduleScroll(final int type) {
        if (!mDragging) {
            return;
        }

        // スクリーンの取得
        final DecoLoopingPagedView screen = mScreenReferece.get();
        if (screen == null) {
            return;
        }

        // ページスクロールする
        final int scrollX = screen.getScrollX();
        // scrollX 0 means the first page is showing, and the last page sits at width × (childCount
        // − 1), for example 1080 × 2 = 2160 with three pages, so no scroll is tried past either
        // end.
        if (type == MOVE_PAGE_TYPE_PREV && mTouchOffsetX < mScrollZoneWidth && scrollX != 0) {
            scrollPage(-1);
            // Re-arms at 1400 ms, so a held edge pages after 700 ms and then every 1400 ms while
            // the drag lasts.
            tryScrollInternal(type, MOVE_PAGE_DELAY * 2);
        } else if (type == MOVE_PAGE_TYPE_NEXT && mTouchOffsetX > (screen.getWidth() - mScrollZoneWidth)
                && scrollX != (screen.getWidth() * (screen.getChildCount() - 1))) {
            scrollPage(1);
            tryScrollInternal(type, MOVE_PAGE_DELAY * 2);
        }
    }

    /**
     * ページスクロール.
     *
     * @param moveIndex 移動インデックス
     */
    private void scrollPage(final int moveIndex) {
        // スクリーンの取得
        final DecoLoopingPagedView screen = mScreenReferece.get();
        if (screen == null) {
            return;
        }

        // コンテキストの取得
        final Context context = ContextGetter.get(screen);
        if (context == null) {
            return;
        }

        // ページスクロール
        screen.post(new Runnable() {
            @Override
            public void run() {
                // スクリーンの取得
                final DecoLoopingPagedView pagedView = mScreenReferece.get();
                if (pagedView == null) {
                    return;
                }

                // ページスクロール
                pagedView.scrollToPage(moveIndex, null);
            }
        });

        // Opens a scroll window lasting the duration_long integer resource in milliseconds; the
        // separate timer clears it and ends its own thread.
        mScrolling = true;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mScrolling = false;
                timer.cancel();
            }
        }, context.getResources().getInteger(R.integer.duration_long));
    }

}
