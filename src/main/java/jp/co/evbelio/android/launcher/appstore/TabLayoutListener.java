package jp.co.evbelio.android.launcher.appstore;

import android.view.View;
import android.view.ViewTreeObserver;

/** Once the shown tab is laid out, brings it into view in the tab row; then stops listening. */
class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final AppStoreActivity activity;
    private final View tabView;

    TabLayoutListener(AppStoreActivity activity, View tabView) {
        this.activity = activity;
        this.tabView = tabView;
    }

    @Override
    public void onGlobalLayout() {
        tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        tabView.requestRectangleOnScreen(new android.graphics.Rect(0, 0, tabView.getWidth(), tabView.getHeight()));
    }
}
