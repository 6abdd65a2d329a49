/*
 * A ViewPager that coordinates with an enclosing ScrollView. While pages scroll, it stops the
 * ScrollView from taking over touches, and it hands interception back when the finger lifts.
 * setScrollView must be called before any paging or touch happens.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DressupViewPager extends ViewPager {

    private ScrollView scrollView;

    public DressupViewPager(Context context) {
        super(context);
    }

    public DressupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // Needs setScrollView to have run first, because scrollView is dereferenced with no null
        // check.
        scrollView.requestDisallowInterceptTouchEvent(true);
        super.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Finger away from screen
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP releases the lock; every other action leaves it as it is.
            scrollView.requestDisallowInterceptTouchEvent(false);
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setScrollView(final ScrollView a_scrollView) {
        scrollView = a_scrollView;
    }
}
