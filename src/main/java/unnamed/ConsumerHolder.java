package unnamed;

import com.android.billingclient.api.ProductDetails;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import jp.co.evbelio.android.launcher.billing.BillingException;

/**
 * Narrows the product details list to the premium product; without it the Single fails with
 * ITEM_UNAVAILABLE (4), so the price callback gets the error instead of a price.
 */
public final class ConsumerHolder implements Function {
    public static final ConsumerHolder DEFAULT = new ConsumerHolder();

    @Override
    public final Object apply(Object value) {
        for (ProductDetails productDetails : (List<ProductDetails>) value) {
            if ("plushome.pay.premium.500".equals(productDetails.getProductId())) {
                return Single.just(productDetails);
            }
        }
        return Single.error(new BillingException(4, "ProductDetails not found. (plushome.pay.premium.500)"));
    }
}
