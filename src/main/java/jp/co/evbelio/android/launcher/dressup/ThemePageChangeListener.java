package jp.co.evbelio.android.launcher.dressup;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/** A swipe in the theme preview shows that theme's page (title, arrows, uninstall button). */
class ThemePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final DressupPreviewActivity activity;
    private final ArrayList<ThemeInfo> themes;
    private final ViewPager pager;

    ThemePageChangeListener(DressupPreviewActivity activity, ArrayList<ThemeInfo> themes, ViewPager pager) {
        this.activity = activity;
        this.themes = themes;
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showPage(themes, pager, position);
    }
}
