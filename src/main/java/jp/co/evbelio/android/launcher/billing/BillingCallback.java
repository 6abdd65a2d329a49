/*
 * Receives the result code of a consume call along with the purchase it concerns.
 */
package jp.co.evbelio.android.launcher.billing;

/**
 * BillingHelper#consume（課金処理の完了）の結果を受けるコールバック。
 */
public interface BillingCallback {

    void onConsumeFinished(int responseCode, PurchaseData purchase);
}
