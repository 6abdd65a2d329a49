/*
 * A horizontal pager that lays children side by side at a fixed page width, offset so page 0 sits
 * horizontally centred on the display. scrollTo clamps the scroll between minScrollX and a bound
 * set by the child count and trailingPageCount. It reports page changes to pageChangedListener as
 * indices shifted by pageIndexOffset. initPageMetrics sets these limits from
 * ScreenFragment.hasMinimumPages and a flag. A page index set while pageWidth is 0 is stored and
 * applied in onMeasure.
 */
package jp.co.evbelio.android.launcher.home.edit.screen;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractPagedView;

import unnamed.ScrollCallback;

public class EditPagedView extends AbstractPagedView {
    public final int pageWidth;
    public final int pageHeight;
    public int trailingPageCount;
    public int edgePageCount;
    public int minPageIndex;
    public int minScrollX;
    public int screenWidth;
    public int pageIndexOffset;

    public EditPagedView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        pageWidth = context.getResources().getDimensionPixelSize(R.dimen.edit_page_width);
        pageHeight = context.getResources().getDimensionPixelSize(R.dimen.edit_page_height);

        // Runs after pageWidth is assigned, because minScrollX is derived from it.
        initPageMetrics(context, false);
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Without a WindowManager, screenWidth stays 0 and the centring offset in onLayout becomes
        // -pageWidth / 2.
        if (wm == null) {
            return;
        }

        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();

        display.getSize(size);

        screenWidth = size.x;
    }

    @Override
    public final int getTargetScrollX(final int i) {
        // snap to the nearer of the two surrounding page boundaries
        final int div = i / pageWidth - (i < 0 ? 1 : 0);
        final int left = div * pageWidth;
        final int right = (div + 1) * pageWidth;

        return Math.abs(i - left) < Math.abs(i - right) ? left : right;
    }

    @Override
    public final int getTargetScrollXByVelocity(final float velocityX, final int screenX) {
        // A positive velocity keeps the current page and a negative one moves to the next. With
        // pageWidth 300 and screenX 450: positive gives 750/300 - 1 = 1, so 300; negative gives
        // 450/300 + 1 = 2, so 600. The page is then clamped to 0..childCount - pageIndexOffset.
        int page = velocityX > 0 ? (screenX + pageWidth) / pageWidth - 1 : screenX / pageWidth + 1;

        if (page < 0) {
            page = 0;
        } else if (page > getChildCount() - pageIndexOffset) {
            page = getChildCount() - pageIndexOffset;
        }

        return page * pageWidth;
    }

    @CheckResult
    @Override
    public int getPageIndex() {
        // With pageWidth 300 and scrollX 449, 1.497 rounds to page 1.
        return pageWidth == 0 ? pageIndex : Math.round((float) getScrollX() / pageWidth);
    }

    @Override
    public final void computeScroll() {
        // Every computeScroll call reports to every listener, and each listener must be a
        // ScrollCallback or the cast fails.
        for (final Object listener : pageListeners) {
            ((ScrollCallback) listener).onScroll(getScrollX(), pageWidth, getChildCount());
        }
    }

    public final void initPageMetrics(final Context context, final boolean boo) {
        // Without the minimum page count, two edge pages are reserved and page 1 is the first
        // reachable one. With the flag false, pageWidth 300 gives minScrollX 300,
        // trailingPageCount 2 + 1 - 1 = 2 and offset 1. With the flag true, the limits are 0, 1
        // and 0.
        edgePageCount = ScreenFragment.hasMinimumPages(context) ? 0 : 2;
        minPageIndex = ScreenFragment.hasMinimumPages(context) ? 0 : 1;

        if (boo) {
            minScrollX = 0;
            trailingPageCount = 1;
            pageIndexOffset = 0;
        } else {
            minScrollX = minPageIndex * pageWidth;
            trailingPageCount = edgePageCount + 1 - minPageIndex;
            pageIndexOffset = minPageIndex;
        }
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);

            if (v == null || v.getVisibility() == View.GONE) {
                continue;
            }

            int h = pageHeight;
            int w = pageWidth;
            int topMargin = 0;
            int rightMargin = 0;
            int bottomMargin = 0;
            final ViewGroup.LayoutParams lp = v.getLayoutParams();

            if (lp instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;

                rightMargin = mp.rightMargin;
                topMargin = mp.topMargin;
                bottomMargin = mp.bottomMargin;
                w = mp.width;
                h = mp.height;
            }

            // Child i sits at i * w plus half the difference between display and page widths. For
            // screen 1080 and page 600 that offset is 240, so child 1 starts at 840. Right and
            // bottom margins shrink the child; the left margin is not used.
            final int pos = i * w + (screenWidth / 2 - pageWidth / 2);

            v.layout(pos, topMargin, pos + w - rightMargin, topMargin + h - bottomMargin);
        }
    }

    @Override
    public final void onMeasure(final int w, final int h) {
        // Takes the spec sizes whatever their mode, and measures each child exactly to its layout
        // params width and height, or to the page size without margin params.
        setMeasuredDimension(MeasureSpec.getSize(w), MeasureSpec.getSize(h));

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);

            if (v == null || v.getVisibility() == View.GONE) {
                continue;
            }

            int height = pageHeight;
            int width = pageWidth;
            final ViewGroup.LayoutParams lp = v.getLayoutParams();

            if (lp instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;

                width = mp.width;
                height = mp.height;
            }

            v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        // A pending pageIndex is consumed once here, scrolled to and reset to -1.
        if (pageIndex > -1) {
            scrollTo(pageIndex * pageWidth, 0);

            pageIndex = -1;
        }
    }

    @Override
    public final void scrollTo(final int x, final int y) {
        // The equality test happens before clamping, so an unchanged x never notifies the
        // listener.
        if (x == getScrollX()) {
            return;
        }

        // With 5 children, trailingPageCount 2 and pageWidth 300, the bound is 900. If minScrollX
        // is 300, x = 1200 becomes 900 and x = 100 becomes 300.
        final int bound = (getChildCount() - trailingPageCount) * pageWidth;
        final int x_ = x < minScrollX ? minScrollX : x >= bound ? bound : x;

        super.scrollTo(x_, y);

        if (pageChangedListener == null) {
            return;
        }

        // Rounds the clamped scroll to a page, subtracts pageIndexOffset and clamps the result to
        // 0..childCount - pageIndexOffset. For example, 900 / 300 - 1 = 2. The listener fires and
        // pageOffset updates only when the value changes.
        int nextPageOffset = (int) (Math.round(Integer.valueOf(x_).doubleValue() / pageWidth)) - pageIndexOffset;

        if (nextPageOffset < 0) {
            nextPageOffset = 0;
        } else if (nextPageOffset > getChildCount() - pageIndexOffset) {
            nextPageOffset = getChildCount() - pageIndexOffset;
        }

        if (nextPageOffset != pageOffset) {
            pageChangedListener.onPageChanged(nextPageOffset);

            pageOffset = nextPageOffset;
        }
    }

    @Override
    public final void scrollToPage(final int page, @Nullable final Runnable callback) {
        // page is a step relative to the current scroll, not an absolute page.
        final int p = page;
        final int minPage = edgePageCount;
        final int maxPage = getChildCount() - edgePageCount;
        final int scrollX = getScrollX();
        final int pos = pageWidth;

        // The move happens only if the truncated current page plus the step lies in
        // [edgePageCount, childCount - edgePageCount). For example, scroll 600, width 300 and step
        // -1 give 1, which is below an edge count of 2 and so is ignored. When the move is
        // rejected or the step is 0, the callback is not run here.
        if (scrollX / pos + p >= minPage && scrollX / pos + p < maxPage) {
            final int fromX = getScrollX();
            final int toX = pageWidth * p + getScrollX();

            if (fromX != toX) {
                startScrollAnimator(fromX, toX, settleDuration, new AccelerateDecelerateInterpolator(), callback);
            }
        }
    }

    @Override
    public void setPageIndex(final int i) {
        // Clamps to minPageIndex..childCount - edgePageCount. scrollTo may then narrow the result
        // further by its own scroll limits.
        final int index = i < minPageIndex ? minPageIndex : i > getChildCount() - edgePageCount ? getChildCount() - edgePageCount : i;

        if (pageWidth == 0) {
            pageIndex = index;
        } else {
            scrollTo(index * pageWidth, 0);
        }
    }
}
