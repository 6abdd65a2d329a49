package jp.co.evbelio.android.launcher.appstore;

import android.view.View;

/** The app store's back button in search mode: turns search mode off. */
class BackClickListener implements View.OnClickListener {

    private final AppStoreActivity activity;

    BackClickListener(AppStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSearchMode(false);
    }
}
