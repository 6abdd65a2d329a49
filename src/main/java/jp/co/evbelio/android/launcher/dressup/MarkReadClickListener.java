package jp.co.evbelio.android.launcher.dressup;

import android.support.v4.app.SettingStore;
import android.view.View;

/** Marks the news read: the unread count is cleared and the link stops blinking. */
class MarkReadClickListener implements View.OnClickListener {
    private final DressupActivity activity;

    MarkReadClickListener(DressupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingStore.putInt(activity.getApplicationContext(), "info.list.count", 0);
        activity.findViewById(jp.co.evbelio.android.launcher.R.id.menu_news).clearAnimation();
    }
}
