/*
 * Drives a Play Billing client for one-time consumable products. startSetup builds the client and
 * connects, launchPurchaseFlow looks up one product and opens the purchase screen, and consume
 * completes a purchase by its token. Purchase results arrive asynchronously through the client's
 * purchases-updated listener, which forwards them to the listener saved by the latest
 * launchPurchaseFlow. startSetup must run first, because launchPurchaseFlow and consume report
 * SERVICE_DISCONNECTED until the client is ready. dispose ends the connection and clears the
 * client and listener, so later calls hit the same guard.
 */
package jp.co.evbelio.android.launcher.billing;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.Collections;
import java.util.List;

import jp.co.evbelio.android.plushome.lib.util.LogUtil;

/**
 * アプリ内課金（消費型アイテム）のヘルパー。Play Billing の BillingClient で接続・購入・消費をする。
 * 購入の結果は PurchaseListener、消費の結果は BillingCallback に返す。
 */
public class BillingHelper {

    private static final String TAG = "BillingHelper";

    private final Activity mActivity;
    private final String mPublicKey;
    /**
     * Gates logDebug; when false, debug messages are dropped.
     */
    private boolean mDebugLog;
    /**
     * Null before startSetup and after dispose; each billing call checks it and isReady before
     * using it.
     */
    private BillingClient mClient;
    /**
     * Set by launchPurchaseFlow and read by onPurchases; a newer launch replaces it, so updates
     * arriving afterward go to the newer listener.
     */
    private PurchaseListener mPurchaseListener;

    public BillingHelper(Activity activity, String base64PublicKey) {
        mActivity = activity;
        mPublicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Google Play に接続する。結果（つながらないときはそのコード）を listener に返す。
     */
    public void startSetup(final SetupListener listener) {
        logDebug("Starting in-app billing setup.");
        // Each call builds a fresh client and stores it in mClient.
        mClient = BillingClient.newBuilder(mActivity.getApplicationContext())
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases) {
                        onPurchases(result, purchases);
                    }
                })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        mClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                logDebug("Billing setup finished: " + result.getResponseCode());
                // The listener is optional; a non-OK code means the client did not connect.
                if (listener != null) {
                    listener.onSetupFinished(result.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged here, so calls made after a disconnect see isReady false and report
                // SERVICE_DISCONNECTED.
                logDebug("Billing service disconnected.");
            }
        });
    }

    /**
     * 消費型アイテム productId の購入フローを始める。結果は listener に返す。
     */
    public void launchPurchaseFlow(final Activity activity, String productId, final PurchaseListener listener) {
        // Without a ready client no query is made; the listener, which must not be null, gets
        // SERVICE_DISCONNECTED and a null purchase.
        if (mClient == null || !mClient.isReady()) {
            listener.onPurchaseFinished(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, null);
            return;
        }
        // Saved before the query so that the eventual purchase update reaches this listener.
        mPurchaseListener = listener;
        // Queries exactly one product, of type INAPP.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        mClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult result, @NonNull QueryProductDetailsResult detailsResult) {
                List<ProductDetails> details = detailsResult.getProductDetailsList();
                // A failed query passes its own code through; an OK query with an empty list
                // reports ITEM_UNAVAILABLE instead.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
                    listener.onPurchaseFinished(result.getResponseCode() != BillingClient.BillingResponseCode.OK
                            ? result.getResponseCode() : BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, null);
                    return;
                }
                // Only the first returned detail is used.
                BillingFlowParams flow = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build()))
                        .build();
                BillingResult launched = mClient.launchBillingFlow(activity, flow);
                // Only a launch failure is reported here; on OK the outcome arrives later through
                // onPurchases.
                if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onPurchaseFinished(launched.getResponseCode(), null);
                }
            }
        });
    }

    /**
     * Forwards a purchases-updated event to the saved listener.
     */
    private void onPurchases(BillingResult result, List<Purchase> purchases) {
        PurchaseListener listener = mPurchaseListener;
        // With no flow started, or after dispose, the update is dropped.
        if (listener == null) {
            return;
        }
        // An error or cancel code, or a null list, gives one call with a null purchase.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onPurchaseFinished(result.getResponseCode(), null);
            return;
        }
        // One callback per purchase. For two purchases where the second has malformed JSON, the
        // listener gets OK with data, then ERROR with null, and the loop continues.
        for (Purchase purchase : purchases) {
            try {
                listener.onPurchaseFinished(result.getResponseCode(),
                        new PurchaseData(BillingClient.ProductType.INAPP, purchase.getOriginalJson(), purchase.getSignature()));
            } catch (Exception e) {
                LogUtil.error(TAG, e);
                listener.onPurchaseFinished(BillingClient.BillingResponseCode.ERROR, null);
            }
        }
    }

    /**
     * 購入を消費して課金処理を完了する。結果は callback に返す。
     */
    public void consume(final PurchaseData purchase, final BillingCallback callback) {
        // Without a ready client, the callback gets SERVICE_DISCONNECTED and the same purchase
        // back.
        if (mClient == null || !mClient.isReady()) {
            callback.onConsumeFinished(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, purchase);
            return;
        }
        // The token comes from PurchaseData's parse of the purchase JSON; the token echoed in the
        // response is ignored.
        mClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult result, @NonNull String token) {
                        callback.onConsumeFinished(result.getResponseCode(), purchase);
                    }
                });
    }

    /**
     * BillingClient は購入の結果を onActivityResult で返さないので、ここで扱う結果はない。
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, so callers should handle the activity result themselves.
        return false;
    }

    /**
     * Calling it again only clears the listener, because the client is already null.
     */
    public void dispose() {
        logDebug("Disposing.");
        if (mClient != null) {
            mClient.endConnection();
            mClient = null;
        }
        mPurchaseListener = null;
    }

    private void logDebug(String message) {
        if (mDebugLog) {
            LogUtil.debug(TAG, message);
        }
    }
}
