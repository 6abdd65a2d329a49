package jp.co.evbelio.android.launcher.dressup;

import android.view.View;

/** A tab's title: shows that tab (Back returns to the one before). */
class TabClickListener implements View.OnClickListener {
    private final DressupActivity activity;
    private final String tab;

    TabClickListener(DressupActivity activity, String tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        DressupActivity.openTab(activity, tab, null, null, null, true);
    }
}
