/*
 * Lays out child pages side by side, each one view-width wide, and scrolls horizontally between
 * them, optionally wrapping from the last page to the first. With loop on, scrollTo folds
 * positions beyond either end back by the total width, and dispatchDraw paints a copy of the
 * opposite end page next to the visible edge. Snapping picks the nearest page boundary, or a
 * boundary chosen by fling direction. Pages may be added with one runnable each.
 * runPendingRunnables runs the current page's runnable at once and posts the others with growing
 * delays, spreading outward from the current page. It calls the load listener directly when there
 * is nothing to run or only one page.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ConnectivityMonitor;
import unnamed.PageLoadQueue;
import unnamed.ContextUtils;
import unnamed.PageChangedListener;
import unnamed.ScrollCallback;
import unnamed.PageRunnable;
import unnamed.ScrollRunnable;
import unnamed.PagedViewLoadListener;
import jp.co.evbelio.android.launcher.R;

/**
 * ページをループしてスクロールできるページビュー。
 */
public class LoopingPagedView extends AbstractPagedView {
    public static final int DEFAULT_PAGE = 0;

    /**
     * レイアウトループを有効にするかどうか
     */
    public boolean loop = true;

    /**
     * ページごとに遅延して実行する Runnable を持つ。
     */
    @Nullable
    public SparseArray<Runnable> pendingRunnables = null;

    // The delayed start of the pending runnables, kept so a reload can cancel it.
    public PageLoadQueue pendingLoad;

    /**
     * Told directly when there are no runnables or pages, or only one page; null means nobody is
     * told.
     */
    @Nullable
    public PagedViewLoadListener
            loadCompletedListener;

    /**
     * Runnable の実行時間に掛けて、ページごとの実行間隔を決める倍率
     */
    public final float durationScale;

    /**
     * コンストラクタ。
     */
    public LoopingPagedView(@NonNull final Context context,
                            @NonNull final AttributeSet attrs) {
        super(context, attrs);

        // 状態に応じて実行間隔の倍率を切り替える
        ConnectivityMonitor.initialize(context);
        // The scale is chosen once, at construction, from ConnectivityMonitor's state after
        // initialising it with this context. Each value is parsed from a string resource, so a
        // non-numeric resource makes the constructor throw NumberFormatException.
        if (ConnectivityMonitor.isEnabled()) {
            durationScale = Float.parseFloat(context.getString(R.string.value_duration_scale_0635));
        }
        else {
            durationScale = Float.parseFloat(context.getString(R.string.value_duration_scale));
        }
    }

    @Override
    public final int getTargetScrollX(final int currentX) {
        // Snaps to the closer of the two page boundaries around currentX, with ties going right.
        // Java division truncates toward zero, so for negative x the index is moved down one.
        // Example with width 1000: x=1400 returns 1000; x=-300 gives one=-1, left -1000 and right
        // 0, and returns 0.
        final int width = getMeasuredWidth();
        int one = currentX / width;
        if (currentX < 0) {
            one--;
        }
        final int left = one * width;
        final int right = (one + 1) * width;
        if (Math.abs(currentX - left) < Math.abs(currentX - right)) {
            return left;
        }
        return right;
    }

    @Override
    public final int getTargetScrollXByVelocity(final float velocityX, final int currentX) {
        // Positive velocity lands on the page at or left of x; otherwise it lands on the next page
        // to the right. Example with width 1000: x=1400 returns 1000 for v>0 and 2000 for v≤0. For
        // x between -1000 and 0 with v≤0, truncation gives page 0.
        final int width = getMeasuredWidth();
        final int targetPage;
        if (velocityX > 0F) {
            targetPage = (currentX + width) / width - 1;
        } else if (currentX > -width && currentX < 0) {
            targetPage = currentX / width;
        } else {
            targetPage = currentX / width + 1;
        }
        return targetPage * width;
    }

    @Override
    public final void computeScroll() {
        // Only reports scrollX, the page width and the child count to each listener. The listeners
        // are cast to ScrollCallback, so pageListeners must hold only that type.
        for (final Object pageScrollListener : pageListeners) {
            ((ScrollCallback) pageScrollListener).onScroll(getScrollX(), getMeasuredWidth(), getChildCount());
        }
    }

    @Override
    public void dispatchDraw(@NonNull final Canvas canvas) {
        super.dispatchDraw(canvas);

        // ループが不要な場合
        if (!loop) {
            return;
        }

        // ループ実行時、スクロール方向の隣の位置に対象ページのコピーを描画する
        final int scrollX = this.getScrollX();

        final int startPage = 0;
        final int endPage = this.getChildCount() - 1;
        final int targetPageWidth = this.getMeasuredWidth();
        final long drawingTime = this.getDrawingTime();
        float params = 0F;

        // Children are drawn at i times the width, so shifting by the page count times the width
        // moves one end page next to the other end. Example with 3 pages of 1000: at scrollX -200
        // the last page (at 2000) is drawn at -1000; at scrollX 2300 page 0 is drawn at 3000.
        if (scrollX < 0) {
            // 最初のページより左へスクロールした場合、左隣に最後のページのコピーを描画
            final View view = this.getChildAt(endPage);
            if (view == null) {
                return;
            }

            params = -(endPage + 1) * targetPageWidth;

            // マイナス幅を使ってページのコピーを描画
            canvas.save();
            canvas.translate(params, 0f);
            this.drawChild(canvas, view, drawingTime);
            canvas.restore();
        }
        else if (scrollX > endPage * targetPageWidth) {
            // 最後のページより右へスクロールした場合、右隣に最初のページのコピーを描画
            final View view = this
                    .getChildAt(startPage);
            if (view == null) {
                return;
            }

            params = (endPage + 1) * targetPageWidth;

            // ページ幅分移動させてコピーを描画
            canvas.save();
            canvas.translate(params, 0f);
            this.drawChild(canvas, view, drawingTime);
            canvas.restore();
        }
    }

    @Override
    public final void scrollToPage(final int whichPage, @Nullable final Runnable endRunnable) {
        final int sx = getScrollX();
        // The end position is the current scroll plus whichPage widths. From scrollX 1000 with
        // width 1000, whichPage 1 animates to 2000 over settleDuration.
        final int d = getMeasuredWidth() * whichPage;
        final int dl = d + getScrollX();
        final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        this.startScrollAnimator(sx, dl, settleDuration, interpolator, endRunnable);
    }

    /**
     * ページを追加し、そのページに紐付ける Runnable を保持する。
     *
     * @param child    追加するViewGroup
     * @param runnable 要素に紐付けるRunnable
     */
    public final void addPageWithRunnable(@NonNull final ViewGroup child,
                                          @NonNull final Runnable runnable) {
        if (pendingRunnables == null) {
            pendingRunnables = new SparseArray<>();
        }
        // The runnable is keyed by the index the new page will get, the child count before
        // addView, so the append must come before adding the view.
        pendingRunnables.append(getChildCount(), runnable);

        addView(child);
    }

    /**
     * 現在のページから、pendingRunnableを走らせる。
     *
     * @param millis         何ミリ秒後に表示を開始するか
     * @param switchDuration 各タブの表示時間の間隔（ミリ秒）
     */
    public final void scheduleRunnables(final long millis, final long switchDuration) {
        // The current page and page count are captured now, not when the delay ends. A zero delay
        // runs the runnables synchronously; otherwise the start is stored in pendingLoad and its
        // load runnable is posted after millis.
        final int currentPage = this.getPageIndex();
        final int pageSize = getChildCount();
        if (pendingRunnables == null || pageSize == 0) {
            if (loadCompletedListener != null) {
                loadCompletedListener.onLoadCompleted();
            }
            return;
        }
        if (millis == 0L) {
            runPendingRunnables(currentPage, pageSize, switchDuration);
            return;
        }
        pendingLoad = new PageLoadQueue(this, new ScrollRunnable(this, currentPage, pageSize, switchDuration));
        postDelayed(pendingLoad.load,
                millis);
    }

    /**
     * pendingRunnableを走らせる。
     *
     * @param page     デフォルトで表示する場所
     * @param pageSize ページサイズ
     * @param duration 各タブの表示時間の間隔（ミリ秒）
     */
    public final void runPendingRunnables(final int page, final int pageSize,
                                          final long duration) {
        if (pendingRunnables == null || pageSize == 0) {
            if (loadCompletedListener != null) {
                loadCompletedListener.onLoadCompleted();
            }
            return;
        }

        // 最初は現在のページのRunnableを実行する
        Runnable runnable = pendingRunnables.get(page);
        pendingRunnables.delete(page);

        // 現在のシステムクロックナノ秒を取得
        final long startNano = System.nanoTime();

        if (runnable != null) {
            runnable.run();
        }
        if (pageSize == 1) {
            if (loadCompletedListener != null) {
                loadCompletedListener.onLoadCompleted();
            }
            return;
        }

        // The first runnable's time, truncated to whole milliseconds and scaled, becomes the step
        // added after each posted delay. Example: 12.7 ms with scale 1.5 gives 18, so with a
        // duration of 300 the posts go at 300, 318, 336. Skipped pages add nothing.
        final int elapsedMilliseconds = Math.round(
                (long) ((System.nanoTime() - startNano) / 1_000_000F) * durationScale);
        int scrollingPage = page;
        long period = duration;
        // Outside an activity nothing more is posted. The remaining runnables stay in
        // pendingRunnables, and the listener is not called.
        if (ContextUtils.findActivity(this) == null) {
            return;
        }
        // With loop on, the offsets alternate +1, -2, +3, -4, so pages fan out around the current
        // one. Example with 5 pages from page 0: 1, 4, 2, 3. Without loop the pages simply run
        // page+1, page+2, and so on.
        for (int i = 1; i < pageSize; i++) {
            if (loop) {
                // 現在のページから左右交互に対象を広げる
                scrollingPage += (i % 2 == 0) ? -1 * i : i;
            }
            else {
                scrollingPage++;
            }

            // 範囲外のインデックスはページサイズ分ずらして折り返す
            final int index;
            // An index past either end is wrapped once by pageSize.
            if (scrollingPage > pageSize - 1) {
                index = scrollingPage - pageSize;
            }
            else if (scrollingPage < 0) {
                index = scrollingPage + pageSize;
            }
            else {
                index = scrollingPage;
            }

            runnable = pendingRunnables.get(index);
            if (runnable == null) {
                continue;
            }
            pendingRunnables.delete(index);
            // Every iteration but the final one posts its runnable directly; only the final one is
            // wrapped in PageRunnable. If the final index has no runnable, no wrapper is posted.
            if (i < pageSize - 1) {
                postDelayed(runnable, period);
            } else {
                // 最後のページのRunnableはラップして実行する
                postDelayed(new PageRunnable(this, runnable, false, 10), period);
            }

            period += elapsedMilliseconds;
        }
    }

    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r,
                               final int b) {
        // Page i starts at i times the view width plus its left margin, and at its top margin. A
        // GONE child is skipped but keeps its slot. Example with width 1080 and no margins: page 2
        // spans 2160 to 3240.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }

            int l2 = 0;
            int t2 = 0;
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                l2 = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
                t2 = ((ViewGroup.MarginLayoutParams) lp).topMargin;
            }
            final int w = getMeasuredWidth() * i + l2;
            final int h = child.getMeasuredHeight() + t2;
            child.layout(w, t2, w + child.getMeasuredWidth(), h);
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The spec sizes are taken as-is, whatever the mode. Each visible child is then measured
        // EXACTLY at this view's size minus its margins.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);

        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }

            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                left = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
                right = ((ViewGroup.MarginLayoutParams) lp).rightMargin;
                top = ((ViewGroup.MarginLayoutParams) lp).topMargin;
                bottom = ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
            }

            final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    w - left - right,
                    MeasureSpec.EXACTLY);

            final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    h - top - bottom,
                    MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // 指定されたページがあればその位置へスクロールする
        if (pageIndex > -1) {
            scrollTo(pageIndex * w, 0);
            pageIndex = -1;
        }
    }

    @Override
    public final void scrollTo(final int x, final int y) {
        final int pageSize = getChildCount();
        final int pageWidth = getMeasuredWidth();
        // Before the first measure the width is 0, and the call is ignored.
        if (pageWidth == 0) {
            return;
        }

        // ループ動作時、x座標の最小値・最大値を超えたら反対側へ折り返す
        final int scrollX;
        // With loop on, x wraps once by the total width. With 3 pages of 1000, x=-1000 becomes
        // 2000 and x=3000 becomes 0. Values between -1000 and 0 are kept, so the copy drawn in
        // dispatchDraw can show. Without loop, x is clamped to 0 through (n-1)*width.
        if (loop) {
            int newX = x;
            if (newX <= -pageWidth) {
                // 最小値(x)
                newX += pageSize * pageWidth;
            }
            else if (newX >= pageSize * pageWidth) {
                // 最大値
                newX -= pageSize * pageWidth;
            }
            scrollX = newX;
        }
        // ループ動作以外、x座標のミニマム・マキシマムを設ける
        else if (x < 0) {
            scrollX = 0;
        }
        else {
            final int max = pageWidth * pageSize - pageWidth;
            scrollX = x >= max ? max : x;
        }

        super.scrollTo(scrollX, y);

        if (pageChangedListener == null) {
            return;
        }
        int currentPage;
        // 左端より半ページ以上左にある場合は最後のページとする
        if (scrollX < -pageWidth / 2) {
            currentPage = pageSize - 1;
        }
        else {
            currentPage = (scrollX + (pageWidth >> 1)) / pageWidth;
            if (currentPage == pageSize) {
                currentPage = 0;
            }
        }
        if (currentPage != pageOffset) {
            pageChangedListener.onPageChanged(currentPage);
            pageOffset = currentPage;
        }
    }

    /**
     * ループ動作を有効化・無効化する。
     *
     * @param loop ループ動作であるか否か
     */
    public void setLoop(final boolean loop) {
        this.loop = loop;
    }

    public void setOnLoadCompletedListener(@NonNull final PagedViewLoadListener listener) {
        this.loadCompletedListener = listener;
    }
}
