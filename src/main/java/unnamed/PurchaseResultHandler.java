/*
 * Acts as a Kotlin callback whose behavior depends on kind. Kind 1 takes a Pair of a result code
 * and a Purchase. For codes 0 and 7 with a non-null purchase, it builds the BillingManager's
 * purchase chain, observes it on the main thread and subscribes to it. Kind 0 and all other kinds
 * take a Throwable. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import android.util.Pair;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class PurchaseResultHandler implements Function1 {

    /**
     * Values 0 and 1 have their own branches; any other value, such as the 2 used for the error
     * handler below, takes the default branch.
     */
    public final int kind;
    public final BillingManager billingManager;

    public PurchaseResultHandler(final BillingManager dialog, final int handler1) {
        this.kind = handler1;
        this.billingManager = dialog;
    }

    @Override
    public final Object invoke(final Object p0) {
        switch (this.kind) {
            case 0 -> {
                // getClass() throws NullPointerException on a null argument, so it serves as a
                // non-null check.
                final Throwable it = (Throwable)p0;
                it.getClass();
                Objects.toString(it);
                final MultiTypeHolder purchaseListener = this.billingManager.purchaseListener;
                return Unit.INSTANCE;
            }

            case 1 -> {
                final Pair result = (Pair)p0;
                result.getClass();
                final Object code = result.first;
                // result.first must be a Number, or the cast throws ClassCastException.
                final int value = ((Number) code).intValue();
                // Only codes 0 and 7 reach the purchase; for example, code 1 takes this branch and
                // nothing is subscribed.
                if (value != 0 && value != 7) {
                    Objects.toString(code);
                    final MultiTypeHolder listener = this.billingManager.purchaseListener;
                }
                else {
                    // A null second value leaves nothing to process, so no chain is built.
                    final Purchase purchases = (Purchase) result.second;
                    if (purchases != null) {
                        final Completable build = this.billingManager.buildPurchaseChain(purchases);
                        final Scheduler scheduler = AndroidSchedulers.mainThread();
                        // observeOn moves the completion and error callbacks to the Android main
                        // thread, so DispatchCallable and the error handler run there.
                        final Completable clip = build.observeOn(scheduler);
                        // This kind-2 handler falls to the default branch and receives the chain's
                        // Throwable if it fails.
                        final PurchaseResultHandler consume = new PurchaseResultHandler(this.billingManager, 2);
                        final DispatchCallable accept = new DispatchCallable(9, purchases, this.billingManager);
                        // RxKotlin's subscribeBy(onError = consume, onComplete = accept), which R8 inlined here.
                        clip.subscribe(accept::invoke, consume::invoke);
                    }
                }
                // Every branch returns the same Unit.INSTANCE value.
                return Unit.INSTANCE;
            }

            default -> {
                final Throwable it2 = (Throwable)p0;
                it2.getClass();
                Objects.toString(it2);
                final MultiTypeHolder purchaseListener2 = this.billingManager.purchaseListener;
                return Unit.INSTANCE;
            }
        }
    }

}
