/*
 * Starts one asynchronous Play Billing query each time the Single is subscribed. Mode 0 asks for
 * one product's details, and any other mode asks for the owned in-app purchases. Each query's
 * answer goes to a new BillingResponseListener that wraps this subscriber's emitter.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.Collections;

/**
 * BillingManager's two queries as a Single: mode 0 asks for the details of the one in-app
 * product, mode 1 for the in-app purchases the user holds; BillingResponseListener hands each
 * answer to the emitter.
 */
public final class PurchaseQueryMapper implements SingleOnSubscribe {
    public final BillingManager manager;
    public final int mode;

    public PurchaseQueryMapper(BillingManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        BillingClient billingClient = this.manager.getBillingClient();
        // Only 0 is matched explicitly, so 1 and every other value take the purchases query.
        switch (this.mode) {
            case 0:
                // The list holds a single product with a fixed ID and the in-app type.
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("plushome.pay.premium.500")
                        .setProductType(BillingClient.ProductType.INAPP).build();
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(product)).build(), new BillingResponseListener(emitter));
                // Without this return, case 0 would fall through and also start the purchases
                // query on the same emitter.
                return;
            default:
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build(), new BillingResponseListener(emitter));
        }
    }
}
