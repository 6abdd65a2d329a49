package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.Objects;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Behaviour depends on kind. Kind 1 takes a ResultPair of response code and Purchase. Kind 0 and
 * every other kind take a Throwable.
 */
public final class PurchaseResultHandler implements Function1 {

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
                final Throwable it = (Throwable)p0;
                // getClass() throws NullPointerException if the argument is null.
                it.getClass();
                Objects.toString(it);
                final MultiTypeHolder purchaseListener = this.billingManager.purchaseListener;
                return b45.a;
            }

            case 1 -> {
                final Object emptyCallback = DefaultCallbacks.EMPTY;
                final ResultPair result = (ResultPair)p0;
                result.getClass();
                final Object code = result.first;
                final int value = ((Number) code).intValue();
                // Only codes 0 and 7 go on to handle the purchase. Any other code ends without
                // subscribing to anything.
                if (value != 0 && value != 7) {
                    Objects.toString(code);
                    final MultiTypeHolder listener = this.billingManager.purchaseListener;
                }
                else {
                    final Purchase purchases = (Purchase) result.second;
                    // A null purchase with an accepted code also ends without subscribing.
                    if (purchases != null) {
                        final Completable build = this.billingManager.buildPurchaseChain(purchases);
                        final Scheduler scheduler = AndroidSchedulers.mainThread();
                        final WallpaperResult clip = new ResultFuture(build, scheduler, 1);
                        // Kind 2 falls into the default branch, so this handler expects a
                        // Throwable.
                        final PurchaseResultHandler consume = new PurchaseResultHandler(this.billingManager, 2);
                        final DispatchCallable accept = new DispatchCallable(9, purchases, this.billingManager);
                        final Object instance = RxPredicates.EMPTY;
                        // consume and accept are newly built objects, so neither can be identical
                        // to the shared defaults. Only the final branch runs, with accept wrapped
                        // in a CallbackAdapter.
                        final boolean isDefaultConsume = consume == instance;
                        final boolean isDefaultAccept = accept == emptyCallback;
                        if (isDefaultConsume && isDefaultAccept) {
                            clip.subscribe(new Disposable3(0));
                        }
                        else if (consume == instance) {
                            final CallbackAdapter adapter = new CallbackAdapter(accept);
                            final ValueConsumer errorConsumer = ContextUtils.DEFAULT_ERROR_CONSUMER;
                            clip.subscribe(new q50(0, errorConsumer, adapter));
                        }
                        else {
                            final CompletionAction action;
                            if (accept == emptyCallback) {
                                action = ContextUtils.DEFAULT_ACTION;
                            }
                            else {
                                action = new CallbackAdapter(accept);
                            }
                            final ListAssignConsumer consumer = new ListAssignConsumer(consume, 1);
                            clip.subscribe(new q50(0, consumer, action));
                        }
                    }
                }
                // Every branch returns the same b45.a value.
                return b45.a;
            }

            default -> {
                final Throwable it2 = (Throwable)p0;
                it2.getClass();
                Objects.toString(it2);
                final MultiTypeHolder purchaseListener2 = this.billingManager.purchaseListener;
                return b45.a;
            }
        }
    }

}
