package jp.co.evbelio.android.launcher.dressup;

import android.support.v4.app.SettingStore;
import android.view.View;

/** The news: its tab opens and the unread count ("info.list.count") is cleared, so the link stops blinking. */
class NewsClickListener implements View.OnClickListener {
    private final DressupActivity activity;

    NewsClickListener(DressupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.clearAnimation();
        SettingStore.putInt(activity.getApplicationContext(), "info.list.count", 0);
        DressupActivity.openTab(activity, "news", null, null, null, true);
    }
}
