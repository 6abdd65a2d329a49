/*
 * Click handler that starts MarketActivity from the app store activity, without finishing the
 * store.
 */
package jp.co.evbelio.android.launcher.appstore;

import android.content.Intent;
import android.view.View;

import jp.co.evbelio.android.launcher.market.MarketActivity;

/** The app store's market button: opens the pay-point market. */
class MarketClickListener implements View.OnClickListener {

    private final AppStoreActivity activity;

    MarketClickListener(AppStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MarketActivity.class));
    }
}
