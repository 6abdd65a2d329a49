/*
 * Reports the outcome of billing setup. Success and failure are only logged, and nothing retries
 * the setup.
 */
package jp.co.evbelio.android.launcher.market;

import com.android.billingclient.api.BillingClient;

import jp.co.evbelio.android.launcher.billing.SetupListener;
import jp.co.evbelio.android.plushome.lib.util.LogUtil;

/**
 * in app billing セットアップ処理のリスナー。つながらないときは記録だけする（購入はできないまま）。
 */
final class MarketSetupListener implements SetupListener {

    private static final String TAGNAME = "MarketActivity";

    final MarketActivity activity;

    MarketSetupListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(int responseCode) {
        // On failure the code is logged as a warning and the listener does nothing more.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            LogUtil.warn(TAGNAME, "Billing setup failed: " + responseCode);
            return;
        }
        LogUtil.info(TAGNAME, "Billing setup completed");
    }
}
