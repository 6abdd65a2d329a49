/*
 * Receives the connection result once the billing client finishes setting up.
 */
package jp.co.evbelio.android.launcher.billing;

/**
 * BillingHelper#startSetup の結果を受けるリスナー。responseCode は BillingClient.BillingResponseCode。
 */
public interface SetupListener {

    void onSetupFinished(int responseCode);
}
