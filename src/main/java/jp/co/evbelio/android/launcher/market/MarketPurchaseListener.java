/*
 * Passes a completed purchase to the activity. A purchase with an OK code and a non-null purchase
 * goes to handlePurchase; every other outcome goes to onPayFailed.
 */
package jp.co.evbelio.android.launcher.market;

import com.android.billingclient.api.BillingClient;

import jp.co.evbelio.android.launcher.billing.PurchaseData;
import jp.co.evbelio.android.launcher.billing.PurchaseListener;

/**
 * purchase受領時の処理: 購入できたら MarketActivity#handlePurchase（保存してサーバーで検証）、
 * できなかったら失敗ページに戻す。
 */
final class MarketPurchaseListener implements PurchaseListener {

    final MarketActivity activity;

    MarketPurchaseListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(int responseCode, PurchaseData purchase) {
        // An OK code with a null purchase is still treated as a failure.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
            activity.handlePurchase(purchase);
        } else {
            activity.onPayFailed();
        }
    }
}
