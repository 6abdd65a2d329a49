package jp.co.evbelio.android.launcher.home.share;

import android.view.View;

import jp.co.evbelio.android.launcher.menu.setting.SettingShareActivity;

/** The share screen's settings button: the sharing accounts (sign out of each). */
class ShareSettingListener implements View.OnClickListener {

    private final ShareActivity activity;

    ShareSettingListener(ShareActivity activity, View twitterToggle, View facebookToggle) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingShareActivity.start(activity);
    }
}
