/*
 * Handles the result of consuming a purchase. On success it clears the three stored purchase
 * values (item type, JSON and signature) that PayPointListener reads to build the purchase. On
 * failure it only logs, so the values stay stored.
 */
package jp.co.evbelio.android.launcher.market;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import jp.co.evbelio.android.launcher.billing.BillingCallback;
import jp.co.evbelio.android.launcher.billing.PurchaseData;
import jp.co.evbelio.android.plushome.lib.util.LogUtil;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * 課金処理のコールバック: 消費できたら再送信用に保存した購入を消す。できなければ残して次に再送信する。
 */
final class MarketBillingCallback implements BillingCallback {

    private static final String TAGNAME = "MarketActivity";

    final MarketActivity activity;

    MarketBillingCallback(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(int responseCode, PurchaseData purchase) {
        // A failed consume leaves the stored values in place; no retry starts from here.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            LogUtil.warn(TAGNAME, "Billing consume failed: " + responseCode);
            return;
        }
        // The application context is passed to Pref, so the values are not tied to the activity.
        Context appContext = activity.getApplicationContext();
        // These are the same three keys PayPointListener reads. Once itemType is null,
        // PayPointListener returns early and nothing is consumed again.
        Pref.set(appContext, "web.market.pay.point.itemType", (String) null);
        Pref.set(appContext, "web.market.pay.point.json", (String) null);
        Pref.set(appContext, "web.market.pay.point.signiture", (String) null);
        LogUtil.info(TAGNAME, "Billing consume completed: " + purchase.getProductId());
    }
}
