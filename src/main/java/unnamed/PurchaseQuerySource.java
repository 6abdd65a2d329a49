package unnamed;

import com.android.billingclient.api.BillingClient;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * BillingManager's connect step, built at subscription (Completable.defer): it completes at once
 * when the client is ready, otherwise when set-up finishes (TaskRouter answers the set-up).
 * Mode 0 comes before the purchases query and mode 1 before the product details query.
 */
public final class PurchaseQuerySource implements Supplier, CompletableOnSubscribe {
    public final BillingManager manager;
    public final int mode;

    public PurchaseQuerySource(BillingManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public final Object get() {
        return Completable.create(this);
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        // getBillingClient throws when the client is not set up yet.
        BillingClient billingClient = this.manager.getBillingClient();
        if (billingClient.isReady()) {
            emitter.onComplete();
            return;
        }
        billingClient.startConnection(new TaskRouter(emitter, 0));
    }
}
