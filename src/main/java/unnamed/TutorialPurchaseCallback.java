/*
 * Kotlin Function1 with two behaviors picked by its constructor. Mode 0 takes a Throwable, and
 * mode 1 takes ProductDetails and reads its one-time offer price. In every path, if the reference
 * is not null, it calls animateFab on the TutorialFragment held as its target at most once. Each
 * path returns Unit.INSTANCE.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;

import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TutorialPurchaseCallback implements Function1 {
    public final ActionHandler2 fragmentRef;
    public final int mode;

    public TutorialPurchaseCallback(@NonNull final BillingManager billingManager, final ActionHandler2 fragmentRef) {
        // This constructor selects the ProductDetails branch. The billingManager argument is not
        // stored.
        this.mode = 1;
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Object invoke(Object p) {
        final int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        ActionHandler2 ref = this.fragmentRef;
        switch (mode) {
            case 0:
                Throwable throwable = (Throwable) p;
                throwable.toString();
                if (ref != null) {
                    ((TutorialFragment) ref.target).animateFab();
                }
                return unit;
            default:
                ProductDetails productDetails = (ProductDetails) p;
                // getClass on a null argument throws NullPointerException before any fragment
                // call.
                productDetails.getClass();
                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                // With an offer and a reference, animateFab runs here and the method returns. With
                // an offer but no reference, the code falls through and does nothing. Without an
                // offer, the call at the end runs instead.
                if (oneTimePurchaseOfferDetails != null) {
                    unit = null;
                    if (ref != null) {
                        oneTimePurchaseOfferDetails.getFormattedPrice();
                        ((TutorialFragment) ref.target).animateFab();
                        unit = Unit.INSTANCE;
                    }
                    if (unit != null) {
                        return unit;
                    }
                }
                if (ref != null) {
                    ((TutorialFragment) ref.target).animateFab();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Selects the Throwable branch.
     */
    public TutorialPurchaseCallback(final ActionHandler2 fragmentRef) {
        this.mode = 0;
        this.fragmentRef = fragmentRef;
    }
}
