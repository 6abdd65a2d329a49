/*
 * Click handler bound to one tab name; it passes true to switchTab, whereas AppListLoader's redraw
 * passes false.
 */
package jp.co.evbelio.android.launcher.appstore;

import android.view.View;

/** A tab of the app store: shows its list. */
class TabClickListener implements View.OnClickListener {

    private final AppStoreActivity activity;
    private final String tabName;

    TabClickListener(AppStoreActivity activity, String tabName) {
        this.activity = activity;
        this.tabName = tabName;
    }

    @Override
    public void onClick(View v) {
        AppStoreActivity.switchTab(activity, tabName, true);
    }
}
