package unnamed;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

/**
 * The step BillingManager.buildPurchaseChain puts between sending the purchase to the server and
 * acknowledging it. It is built from the manager alone, with no purchase, so it has no purchase
 * work of its own: it completes, letting the chain go on.
 */
public final class ResultCollector implements CompletableOnSubscribe {
    public final BillingManager billingManager;
    public final int kind;

    public ResultCollector(BillingManager billingManager, int kind) {
        this.billingManager = billingManager;
        this.kind = kind;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        emitter.onComplete();
    }
}
