/*
 * Drives a Google Play Billing purchase of one premium product. queryProductDetails runs an
 * observable on the IO scheduler and delivers its events on the main thread. It keeps the
 * subscription in connectionDisposable so that disconnect can dispose it. launchPurchaseFlow looks
 * the product up in productDetailsList and opens the billing UI through billingClient, which must
 * already be set or getBillingClient throws. buildPurchaseChain runs four purchase steps strictly
 * in sequence, and savePurchaseInfo records premium status plus the purchase's JSON and signature
 * in preferences.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import jp.co.evbelio.android.launcher.billing.BillingException;
import jp.co.evbelio.android.launcher.R;

public final class BillingManager {
    public static final int DEFAULT_STATE = 0;
    public final Context context;
    public BillingClient billingClient;
    public Disposable connectionDisposable;
    public List productDetailsList;
    public MultiTypeHolder purchaseListener;

    static {
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BillingManager.class).getSimpleName();
    }

    public BillingManager(Context context) {
        this.context = context;
    }

    /**
     * Steps run in this order: PurchaseSyncTask mode 0, ResultCollector mode 2, the two-argument
     * PurchaseSyncTask, then PurchaseSyncTask mode 2. Completable.create is lazy, so nothing runs
     * until the returned chain is subscribed. andThen starts each step only after the previous one
     * completes, so an error at any step skips all later ones.
     */
    public final Completable buildPurchaseChain(Purchase purchase) {
        PurchaseSyncTask syncTask = new PurchaseSyncTask(this, purchase, 0);
        Completable wrapper1 = Completable.create(syncTask);
        ResultCollector collector = new ResultCollector(this, 2);
        Completable wrapper2 = Completable.create(collector);

        Completable milestoneResult = wrapper1.andThen(wrapper2);
        PurchaseSyncTask syncTask2 = new PurchaseSyncTask(purchase, this);
        Completable wrapper3 = Completable.create(syncTask2);
        Completable milestoneResult2 = milestoneResult.andThen(wrapper3);
        PurchaseSyncTask syncTask3 = new PurchaseSyncTask(this, purchase, 2);
        Completable wrapper4 = Completable.create(syncTask3);
        return milestoneResult2.andThen(wrapper4);
    }

    /**
     * Ends the billing connection only when the client reports ready, and disposes the query
     * subscription only if it is still live. billingClient itself is kept, so getBillingClient
     * still returns it afterwards.
     */
    public final void disconnect() {
        BillingClient billingClient = this.billingClient;
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        Disposable disposable = this.connectionDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        this.connectionDisposable = null;
    }

    /**
     * Any Throwable is caught and wrapped in FailureResult, whether it comes from the product
     * lookup or from launchBillingFlow. That wrapped failure is the only case that shows the
     * message.
     */
    public final void launchPurchaseFlow(BaseActivity activity, MultiTypeHolder multiTypeHolder) {
        Object result;
        try {
            ProductDetails productDetails = null;
            List productDetailsList = this.productDetailsList;
            if (productDetailsList != null) {
                for (Object item : productDetailsList) {
                    // Only the product with this exact id can be bought. A null
                    // productDetailsList, or a list with no match, leads to BillingException with
                    // code 4, which the catch below turns into the failure message.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((ProductDetails) item).getProductId(), "plushome.pay.premium.500")) {
                        productDetails = (ProductDetails) item;
                        break;
                    }
                }
            }
            if (productDetails != null) {
                // The listener is stored before the flow is launched and stays stored even if the
                // launch then throws.
                this.purchaseListener = multiTypeHolder;
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(java.util.Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails).build())).build();
                result = this.getBillingClient().launchBillingFlow(activity, billingFlowParams);
            } else {
                throw new BillingException(4, "ProductDetails not found.");
            }
        } catch (Throwable throwable) {
            result = new FailureResult(throwable);
        }
        Throwable throwable = result instanceof FailureResult ? ((FailureResult) result).throwable : null;
        if (throwable != null) {
            // Builds the text from R.string.failed with these two resource ids as format arguments
            // and shows it through NodeUtils.
            int[] formatArgs = {R.string.purchase_failed_action, R.string.try_again};
            Context context = this.context;
            String msg = AnimUtils.buildMessage(context, R.string.failed, formatArgs);
            NodeUtils.showMessage(context, msg);
        }
    }

    /**
     * The premium flags are written first, so they are set even when no product type is found. The
     * product type comes from the first product details whose id is among the purchase's products.
     * It is stored as null when the list is null or nothing matches.
     */
    public final void savePurchaseInfo(Purchase purchase) {
        Context context = this.context;
        PrefUtils.putBoolean(context, R.string.key_user_premium_billed, true);
        PrefUtils.putBoolean(context, R.string.key_premium_ad_show, false);
        String productType = null;
        List productDetailsList = this.productDetailsList;
        Object obj = null;

        if (productDetailsList != null) {

            for (Object element2 : productDetailsList) {
                ProductDetails productDetails = (ProductDetails) element2;
                if (purchase.getProducts().contains(productDetails.getProductId())) {
                    obj = element2;
                    break;
                }
            }

            ProductDetails productDetails2 = (ProductDetails) obj;
            if (productDetails2 != null) {
                productType = productDetails2.getProductType();
            }
        }
        PrefUtils.putString(context, R.string.key_03a4, productType);
        PrefUtils.putString(context, R.string.key_03a5, purchase.getOriginalJson());
        PrefUtils.putString(context, R.string.key_03a6, purchase.getSignature());
    }

    /**
     * Callers such as launchPurchaseFlow receive this as an ordinary Throwable in their catch.
     */
    public final BillingClient getBillingClient() {
        if (this.billingClient == null) {
            // thrown unchecked, without a throws clause
            throw sneakyThrow(new Exception("BillingClient is not setup yet."));
        }
        return this.billingClient;
    }

    public final void queryProductDetails(ActionHandler2 actionHandler2) {
        ActionDispatcher dispatcher = new ActionDispatcher(17, this, actionHandler2);
        // The work inside ActionDispatcher runs on the IO scheduler, and every event reaches the
        // handlers below on the main thread.
        Observable observable = Observable.create(dispatcher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        PurchaseResultHandler errorHandler = new PurchaseResultHandler(this, 0);
        CompletionAction completionAction = new CompletionAction(5);
        PurchaseResultHandler purchaseResultHandler = new PurchaseResultHandler(this, 1);
        // RxKotlin's subscribeBy(onError = errorHandler, onComplete = completionAction, onNext =
        // purchaseResultHandler), which R8 inlined here.
        this.connectionDisposable = observable.subscribe(purchaseResultHandler::invoke, errorHandler::invoke, completionAction::invoke);

    }

    /**
     * The unchecked cast to the erased type parameter lets any Throwable, checked or not, be
     * thrown without a throws clause. The RuntimeException return type exists only so callers can
     * write throw sneakyThrow(...); the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
