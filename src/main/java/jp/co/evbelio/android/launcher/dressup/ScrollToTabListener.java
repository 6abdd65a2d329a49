package jp.co.evbelio.android.launcher.dressup;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/** Once laid out, the tab bar scrolls so that the chosen tab shows; then it listens no more. */
class ScrollToTabListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final DressupActivity activity;
    private final View tab;

    ScrollToTabListener(DressupActivity activity, View tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onGlobalLayout() {
        tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View parent = (View) tab.getParent();
        if (parent != null && parent.getParent() instanceof HorizontalScrollView) {
            ((HorizontalScrollView) parent.getParent()).smoothScrollTo(tab.getLeft(), 0);
        }
    }
}
