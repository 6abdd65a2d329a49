/*
 * Receives each purchase-flow result; BillingHelper calls it once per returned purchase.
 */
package jp.co.evbelio.android.launcher.billing;

/**
 * 購入フローの結果を受けるリスナー。成功（BillingResponseCode.OK）のときだけ purchase がある。
 */
public interface PurchaseListener {

    void onPurchaseFinished(int responseCode, PurchaseData purchase);
}
