package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;

import jp.co.evbelio.android.launcher.billing.BillingException;

/**
 * Forwards billing query results to a {@link SingleEmitter}. The library may answer a failed query
 * twice (disconnected, then a time-out); the second failure is dropped (tryOnError, as TaskRouter
 * does), not handed to RxJava's error handler, which would end the app.
 */
public final class BillingResponseListener implements ProductDetailsResponseListener, PurchasesResponseListener {
	public final SingleEmitter callback;

	/**
	 * @param listener The callback that receives the results.
	 */
	public BillingResponseListener(final SingleEmitter listener) {
		callback = listener;
	}

	/**
	 * @param result The billing result.
	 * @param productDetailsResult The product details query result.
	 */
	@Override
	public void onProductDetailsResponse(final BillingResult result, final QueryProductDetailsResult productDetailsResult) {
		// Only BillingResponseCode.OK (0) counts as success. Any other code reaches onError with
		// the result.
		if (result.getResponseCode() == 0) {
			this.callback.onSuccess(productDetailsResult.getProductDetailsList());
		} else {
			this.callback.tryOnError(new BillingException(result));
		}
	}

	/**
	 * @param result The purchases result.
	 * @param list The list of purchases.
	 */
	@Override
	public void onQueryPurchasesResponse(final BillingResult result, final List<Purchase> list) {
		final int responseCode = result.getResponseCode();
		// ITEM_ALREADY_OWNED (7) is also treated as success here, and the purchase list is passed
		// on as returned.
		if (responseCode != 0 && responseCode != 7) {
			this.callback.tryOnError(new BillingException(result));
			return;
		}
		this.callback.onSuccess(list);
	}
}
