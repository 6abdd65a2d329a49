/*
 * Logo tap handler that reopens the theme store on its "recommend" tab through
 * DressupActivity.openTab, leaving the other tab arguments null.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.view.View;

/** The logo: back to the store's top page. */
class LogoClickListener implements View.OnClickListener {
    private final DressupActivity activity;

    LogoClickListener(DressupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressupActivity.openTab(activity, "recommend", null, null, null, true);
    }
}
