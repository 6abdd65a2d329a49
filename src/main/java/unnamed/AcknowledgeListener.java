package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import io.reactivex.rxjava3.core.CompletableEmitter;

import jp.co.evbelio.android.launcher.billing.BillingException;

/**
 * Ends PurchaseSyncTask's acknowledge step: the emitter completes when Play Billing answers OK and
 * fails with a BillingException carrying the response code otherwise.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final CompletableEmitter emitter;
    public final int kind;

    public AcknowledgeListener(CompletableEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.emitter.onComplete();
            return;
        }
        this.emitter.onError(new BillingException(billingResult.getResponseCode(), billingResult.getDebugMessage()));
    }
}
