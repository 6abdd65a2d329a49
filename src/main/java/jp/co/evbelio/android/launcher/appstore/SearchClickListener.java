package jp.co.evbelio.android.launcher.appstore;

import android.view.View;

/** The app store's search button: turns search mode on. */
class SearchClickListener implements View.OnClickListener {

    private final AppStoreActivity activity;

    SearchClickListener(AppStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSearchMode(true);
    }
}
