package jp.co.evbelio.android.launcher.appstore;

import android.view.View;

import jp.co.evbelio.android.plushome.lib.v3.util.Starter;

/** The app store's Play Store button: opens Google Play's apps. */
class PlayStoreClickListener implements View.OnClickListener {

    private final AppStoreActivity activity;

    PlayStoreClickListener(AppStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Starter.startBrowser(activity, "https://play.google.com/store/apps");
    }
}
