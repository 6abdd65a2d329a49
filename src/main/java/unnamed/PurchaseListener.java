package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;

import jp.co.evbelio.android.launcher.billing.BillingException;

/**
 * The BillingClient's purchase listener that BillingManager's set-up (ActionDispatcher kind 17)
 * gives the client: updated purchases go on to the set-up's emitter, a failed update ends it.
 */
public final class PurchaseListener implements PurchasesUpdatedListener {
    public final ObservableEmitter emitter;
    public final int kind;

    public PurchaseListener(ObservableEmitter emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            emitter.onNext(purchases);
        } else {
            emitter.onError(new BillingException(result));
        }
    }
}
