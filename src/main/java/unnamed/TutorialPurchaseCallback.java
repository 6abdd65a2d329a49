package unnamed;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;

import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import kotlin.Unit;

/**
 * Mode 0 treats the argument as a Throwable and mode 1 as ProductDetails. Every path animates the
 * fab once when the holder is set, then returns Unit.
 */
public final class TutorialPurchaseCallback implements ResultFunction {
    public final ValueHolder fragmentRef;
    public final int mode;

    public TutorialPurchaseCallback(@NonNull final BillingManager billingManager, final ValueHolder fragmentRef) {
        this.mode = 1;
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Object invoke(Object p) {
        final int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        ValueHolder ref = this.fragmentRef;
        switch (mode) {
            case 0:
                Throwable throwable = (Throwable) p;
                throwable.toString();
                if (ref != null) {
                    ((TutorialFragment) ref.value).animateFab();
                }
                return unit;
            default:
                // Whether or not a one-time offer exists, the fab animates exactly once if the
                // holder is present.
                ProductDetails productDetails = (ProductDetails) p;
                productDetails.getClass();
                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                if (oneTimePurchaseOfferDetails != null) {
                    unit = null;
                    if (ref != null) {
                        oneTimePurchaseOfferDetails.getFormattedPrice();
                        ((TutorialFragment) ref.value).animateFab();
                        unit = Unit.INSTANCE;
                    }
                    if (unit != null) {
                        return unit;
                    }
                }
                if (ref != null) {
                    ((TutorialFragment) ref.value).animateFab();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Mode 0 constructor: invoke expects a Throwable.
     */
    public TutorialPurchaseCallback(final ValueHolder fragmentRef) {
        this.mode = 0;
        this.fragmentRef = fragmentRef;
    }
}
