package com.uphyca.android.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for uphyca's LoopViewPager (a GitHub library that no Maven repository here serves): a
 * ViewPager that the old drawer pages through; the drawer's own adapter does the paging.
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
