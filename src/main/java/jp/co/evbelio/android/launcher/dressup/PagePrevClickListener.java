/*
 * Moves the theme preview back one page by passing -1 to DressupPreviewActivity.movePage.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.view.View;

/** The arrow to the previous theme. */
class PagePrevClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    PagePrevClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressupPreviewActivity.movePage(activity, -1);
    }
}
