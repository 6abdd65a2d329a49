package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.Collections;
import java.util.List;

import jp.co.evbelio.android.launcher.billing.BillingException;

/**
 * BillingManager's two queries as a Single: mode 0 asks for the details of the one in-app
 * product, mode 1 for the in-app purchases the user holds. The library may answer a failed query
 * twice (disconnected, then a time-out); the second failure is dropped (tryOnError, as TaskRouter
 * does), not handed to RxJava's error handler, which would end the app.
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
        switch (this.mode) {
            case 0:
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("plushome.pay.premium.500")
                        .setProductType(BillingClient.ProductType.INAPP).build();
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(product)).build(), new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details) {
                        // The list may be empty (an unknown product); the next step handles that.
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            emitter.onSuccess(details.getProductDetailsList());
                        } else {
                            emitter.tryOnError(new BillingException(result));
                        }
                    }
                });
                return;
            default:
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                        // An already-owned code counts as success, like OK.
                        int code = result.getResponseCode();
                        if (code != BillingClient.BillingResponseCode.OK && code != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            emitter.tryOnError(new BillingException(result));
                        } else {
                            emitter.onSuccess(list);
                        }
                    }
                });
        }
    }
}
