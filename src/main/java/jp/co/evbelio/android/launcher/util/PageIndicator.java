/*
 * Draws one dot per page, centred in the view, and marks the current page by running that dot's
 * TransitionDrawable. layoutDots builds the dots; it runs from setResourceTypeAndLayout, or from
 * onLayout whenever the child count differs from pageSize. It needs a non-zero size and a resource
 * type that names the theme's pager_dots drawable. setPageIndex starts the selected dot's
 * transition and resets the rest, while setPageSize only stores the count and sets visibility.
 */
package jp.co.evbelio.android.launcher.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.OldHelpers;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.evbelio.android.launcher.home.HomeController;

public class PageIndicator extends ViewGroup {

    private String resourceType;

    private int pageSize;
    private int pageIndex;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setWillNotDraw(false);
    }

    private void layoutDots() {
        // Before the first layout the size is still zero, so nothing is built; onLayout calls back
        // once a size is known.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        HomeController.removeChildViews((View) this);

        Context cx = getContext().getApplicationContext();

        Drawable dotDrawable = OldHelpers.getThemeDrawable(cx, "pager_dots", resourceType);

        int dotSize = 0;

        if (dotDrawable != null) {
            dotSize = dotDrawable.getIntrinsicWidth();
        }

        // Each dot is dotSize wide with a gap of one dotSize, so the row spans (2 x pageSize - 1)
        // x dotSize and is centred. For example, width 200, 3 pages and 10 px dots give 100 - (15
        // + 10) = 75, dots at 75, 95 and 115, and a row ending at 125.
        int layoutLeft = getWidth() / 2 - (pageSize * dotSize / 2 + (pageSize - 1) * dotSize / 2);
        int layoutTop = getHeight() / 2 - dotSize / 2;

        for (int page = 0; page < pageSize; page++) {

            ImageView im = new ImageView(cx);

            // The theme drawable is fetched again for each dot and must be a TransitionDrawable
            // for this cast to succeed.
            TransitionDrawable drawable = (TransitionDrawable) OldHelpers.getThemeDrawable(cx, "pager_dots", resourceType);

            drawable.setCrossFadeEnabled(true);
            im.setImageDrawable(drawable);

            ViewGroup.LayoutParams lp = getDotLayoutParams();
            im.setLayoutParams(lp);

            int widthSpec = MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.UNSPECIFIED);
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, 0, lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, 0, lp.height);

            im.measure(childWidthSpec, childHeightSpec);

            int childLeft = layoutLeft + (dotSize + dotSize) * page;
            int childRight = childLeft + dotSize;

            im.layout(childLeft, layoutTop, childRight, layoutTop + dotSize);

            // addViewInLayout with preventRequestLayout true adds the dot without asking for
            // another layout pass, which matters because this method runs from onLayout.
            addViewInLayout(im, getChildCount(), lp, true);

            if (page == pageIndex) {
                ((TransitionDrawable) im.getDrawable()).startTransition(200);
            }
        }

        postInvalidate();
    }

    private ViewGroup.LayoutParams getDotLayoutParams() {
        return new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public final void setResourceTypeAndLayout(String resourceType) {
        this.resourceType = resourceType;
        layoutDots();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rebuilding only when the count differs stops repeated layout passes from recreating the
        // dots.
        if (pageSize > 0 && getChildCount() != pageSize) {
            layoutDots();
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        for (int page = 0; page < getChildCount(); page++) {
            ImageView imageView = (ImageView) getChildAt(page);
            TransitionDrawable dr = (TransitionDrawable) imageView.getDrawable();
            if (page == this.pageIndex) {
                dr.startTransition(50);
            } else {
                dr.resetTransition();
            }
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // With a single page or none, the indicator is INVISIBLE, which still keeps its space.
        if (this.pageSize > 1) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
