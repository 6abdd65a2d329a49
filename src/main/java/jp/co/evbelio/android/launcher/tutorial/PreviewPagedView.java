/*
 * Places tutorial preview pages side by side, with the first page centred on the screen width, and
 * maps horizontal scroll offsets to pages of pageWidth pixels. Snapping and fling targets are
 * whole multiples of pageWidth. scrollTo clamps every offset and notifies the page listener only
 * when the derived page index changes. onMeasure applies a pending page once the children are
 * measured.
 */
package jp.co.evbelio.android.launcher.tutorial;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.PagedView;

/**
 * チュートリアルのプレビュー用PagedView.
 */
public class PreviewPagedView extends PagedView {

  public int pageWidth;
  public int minScroll;
  public int endPadding;
  public int startOffset;
  private int screenWidth;

  public PreviewPagedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    pageWidth = context.getResources().getDimensionPixelSize(R.dimen.preview_page_width);
    minScroll = 0;
    endPadding = 1;
    startOffset = 0;
    // The screen width is read once here, and onLayout centres pages on it rather than on this
    // view's own width.
    WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    Display disp = wm.getDefaultDisplay();
    Point size = new Point();
    disp.getSize(size);

    screenWidth = size.x;
  }

  @Override
  protected final int nearestPageScroll(int from) {

    // Picks the closer page boundary, with ties going to after. With pageWidth 300 and from 420,
    // before is 300 and after is 600, so it returns 300. With from -100, integer division gives 0,
    // so before is -300 and after is 0, and it returns 0.
    int sign = (from >= 0) ? 1 : -1;
    int tlp = pageWidth;
    int before = (from / tlp + (sign > 0 ? 0 : -1)) * tlp;
    int after = (from / tlp + (sign > 0 ? 1 : 0)) * tlp;

    int distanceBefore = from - before;
    int distanceAfter = after - from;

    return (distanceBefore < distanceAfter) ? before : after;
  }

  @Override
  protected final int flingTargetScroll(int from, float velocityX) {

    int tlp = pageWidth;
    int target;
    // A positive velocity gives the page at or left of from, and a non-positive velocity gives the
    // next page to the right. With pageWidth 300 and from 420 these are pages 1 and 2, that is 300
    // and 600 px. The result is then limited to the range 0 to childCount minus startOffset.
    if (velocityX > 0) {
      target = (from + tlp) / tlp - 1;
    } else {
      target = from / tlp + 1;
    }
    // 範囲チェック
    if (target < 0) {
      target = 0;
    } else if (target > getChildCount() - startOffset) {
      target = getChildCount() - startOffset;
    }

    return target * tlp;
  }

  @Override
  public void smoothScrollToPage(int page, Runnable aThen) {
    // page is a relative count added to the current offset; for example, -1 moves back one page,
    // and 0 starts no animation.
    int before = getScrollX();
    int aft = getScrollX() + page * pageWidth;
    if (before != aft) {
      animateScroll(before, aft, animationDuration, new AccelerateDecelerateInterpolator(), aThen);
    }
  }

  @Override
  public void computeScroll() {
    if (scrollListener != null) {
      scrollListener.onScrolled(getScrollX(), pageWidth, getChildCount());
    }
  }

  @Override
  public int getPageIndex() {
    // With pageWidth 300, an offset of 420 gives page 1 and an offset of 450 gives page 2.
    return (int) Math.round((double) getScrollX() / pageWidth);
  }

  @Override
  protected void onLayout(boolean bl, int i, int j, int k, int l) {
    int childCount = getChildCount();
    for (int m = 0; m < childCount; m++) {
      View child = getChildAt(m);
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      ViewGroup.MarginLayoutParams vg = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
      // m also counts GONE children, so each page keeps its slot. With a screen width of 1080 and
      // pageWidth and child width both 600, child 0 starts at 240 and child 1 at 840.
      int childLeft = screenWidth / 2 - pageWidth / 2 + vg.width * m;
      int childRight = vg.width + childLeft - vg.rightMargin;
      int childTop = vg.topMargin;
      int childBottom = vg.height + childTop - vg.bottomMargin;
      child.layout(childLeft, childTop, childRight, childBottom);
    }
  }

  @Override
  protected void onMeasure(int i, int j) {
    setMeasuredDimension(MeasureSpec.getSize(i), MeasureSpec.getSize(j));
    int childCount = getChildCount();
    for (int m = 0; m < childCount; m++) {
      View child = getChildAt(m);
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      ViewGroup.MarginLayoutParams vg = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
      child.measure(MeasureSpec.makeMeasureSpec(vg.width, MeasureSpec.EXACTLY)
        , MeasureSpec.makeMeasureSpec(vg.height, MeasureSpec.EXACTLY));
    }
    // Applied only after measuring, then reset to -1 so that it runs once.
    if (pendingPage >= 0) {
      scrollTo(pendingPage * pageWidth, 0);
      pendingPage = -1;
    }
  }

  @Override
  public void scrollTo(int x, int y) {
    // An unchanged offset returns early, which also skips the page listener.
    if (x == getScrollX()) {
      return;
    }
    // The upper limit is pageWidth times (childCount minus endPadding); for example, 5 children,
    // endPadding 1 and pageWidth 300 give 1200.
    int pageCount = getChildCount() - endPadding;
    int tlp = pageWidth;
    int scrollX = x;
    if (x < minScroll) {
      scrollX = minScroll;
    } else {
      int tmp = tlp * pageCount;
      if (x >= tmp) {
        scrollX = tmp;
      }
    }
    super.scrollTo(scrollX, y);

    if (pageListener != null) {
      // The page is taken from the clamped offset, shifted by startOffset and kept in the range 0
      // to childCount minus startOffset.
      int page = (int) Math.round((double) scrollX / tlp) - startOffset;
      if (page < 0) {
        page = 0;
      } else if (page > getChildCount() - startOffset) {
        page = getChildCount() - startOffset;
      }
      if (page != lastPageIndex) {
        pageListener.onPageChanged(pageCount, page);
        lastPageIndex = page;
      }
    }
  }

  @Override
  public void setPageIndex(int aPageIndex) {
    int childCount = getChildCount();
    // A negative index or an empty view gives 0, and an index past the end gives the last child;
    // the offset is then absolute, not relative.
    if (aPageIndex < 0 || childCount == 0) {
      aPageIndex = 0;
    } else if (aPageIndex >= getChildCount()) {
      aPageIndex = childCount -1;
    }
    scrollTo(pageWidth * aPageIndex, 0);
  }
}
