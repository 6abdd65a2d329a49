/*
 * Moves the theme preview forward one page by passing +1 to DressupPreviewActivity.movePage.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.view.View;

/** The arrow to the next theme. */
class PageNextClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    PageNextClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressupPreviewActivity.movePage(activity, 1);
    }
}
