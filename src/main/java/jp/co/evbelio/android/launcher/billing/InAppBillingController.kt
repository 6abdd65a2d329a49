/*
 * Wraps Google Play Billing for one in-app product: it restores earlier purchases, loads that
 * product's price, launches the purchase flow, and checks each purchase with the app's server
 * before acknowledging it with Play. setupBilling builds the BillingClient inside an Observable,
 * so Play's purchase updates become stream events; the same call queries existing purchases and
 * product details. purchase() depends on the product details that setupBilling cached, so
 * setupBilling must run and finish first. verify chains a server receipt check, the Play
 * acknowledgement and a server acknowledgement record, and only a complete chain leads to
 * purchasePremiumSuccess storing the premium state in preferences.
 */
package jp.co.evbelio.android.launcher.billing

import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.toObservable

import java.io.IOException

import jp.co.evbelio.android.launcher.LifeCycleActivity
import jp.co.evbelio.android.launcher.R
import jp.co.evbelio.android.plushome.lib.v3.util.Log
import jp.co.evbelio.android.plushome.lib.v3.util.Pref
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster
import jp.co.evbelio.android.plushome.lib.v3.web.Api

import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import okhttp3.Call

import org.json.JSONObject

/**
 * The fields carry state between calls: billingClient and productDetailsList are filled by
 * setupBilling's chain, and purchase() reads both. purchaseFinishedListener is set by purchase()
 * and notified later by the purchase-update stream.
 */
class InAppBillingController(private val context: Context) {

    companion object {

        private const val PRODUCT_ID_PREMIUM_500 = "plushome.pay.premium.500"

        val TAG: String = InAppBillingController::class.java.name

        /**
         * Reads the flag that purchasePremiumSuccess writes; it returns false when the flag was
         * never stored, so it needs no controller instance.
         */
        fun isBilled(c: Context): Boolean {
            Log.d(TAG)
            return Pref.b(c, R.string.key_user_premium_billed, false)
        }
    }

    /**
     * Stays null until setupBilling's Observable is subscribed; it is built on the main thread
     * because of subscribeOn.
     */
    private var billingClient: BillingClient? = null

    /**
     * Cached by queryProductDetails on success. While it is null, purchase() cannot find the
     * product and shows a failure toast, and purchasePremiumSuccess stores a null product type.
     */
    private var productDetailsList: List<ProductDetails>? = null

    /**
     * Holds the subscription to the purchase-update stream, so dispose() can stop delivery of
     * later billing results.
     */
    private var purchaseDisposable: Disposable? = null

    /**
     * Replaced only when purchase() finds product details and launches the flow, so a failed
     * purchase() call keeps the previous listener.
     */
    internal var purchaseFinishedListener: PurchaseFinishedListener? = null

    /**
     * Throws when setupBilling has not yet built the client; inside the Rx chains this becomes an
     * error event, and in purchase() runCatching catches it.
     */
    private fun requireBillingClient(): BillingClient =
        this.billingClient ?: throw Exception("BillingClient is not setup yet.")

    init {
        Log.d(TAG)
    }

    /**
     * The listener forwards the response code and only the first purchase of each update, so any
     * further purchases in one update are ignored. Restoring purchases and loading the price run
     * inside the same create block, once per subscription.
     */
    fun setupBilling(priceLoadListener: PriceLoadListener? = null) {
        Log.d(TAG)
        this.purchaseDisposable = Observable.create<Pair<Int, Purchase?>> { e ->
            this.billingClient = BillingClient.newBuilder(this.context)
                .setListener { billingResult, purchases ->
                    e.onNext(billingResult.responseCode to purchases?.firstOrNull())
                }
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()

            // Restore comes first: queryPurchases verifies and acknowledges purchased but
            // unacknowledged items, and the premium state is saved if any returned purchase
            // contains the product. Only then are product details fetched for the price.
            this.queryPurchases()
                .concatMapCompletable { list ->
                    Completable.create {
                        val purchase = list.firstOrNull { it.products.contains(PRODUCT_ID_PREMIUM_500) }

                        if (null != purchase) {
                            Log.d(TAG, "Purchased.")
                            purchasePremiumSuccess(purchase = purchase)
                        }

                        it.onComplete()
                    }
                }
                .andThen(queryProductDetails())
                .concatMap {
                    // If details for the product ID are missing, for example when Play returns an
                    // empty list, this errors with ITEM_UNAVAILABLE and priceLoadListener.onFailed
                    // runs. Found details without one-time offer details also end in onFailed.
                    Single.create<ProductDetails> { s ->
                        it.find { productDetails -> productDetails.productId == PRODUCT_ID_PREMIUM_500 }
                            .let { productDetails ->
                                if (null != productDetails) {
                                    s.onSuccess(productDetails)
                                } else {
                                    s.onError(
                                        BillingException(
                                            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                                            "ProductDetails not found. ($PRODUCT_ID_PREMIUM_500)"
                                        )
                                    )
                                }
                            }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Log.w(TAG, "query purchase error: $it")
                        priceLoadListener?.onFailed()
                    },
                    onSuccess = {
                        it.oneTimePurchaseOfferDetails?.let { offer ->
                            priceLoadListener?.onSuccess(offer.formattedPrice)
                        } ?: priceLoadListener?.onFailed()
                    }
                )
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    when (it.first) {
                        // A purchase that is new or already owned must pass verify before premium
                        // is granted. If the update carries no purchase, neither listener callback
                        // runs. onSuccess is called after verification even when the purchase is
                        // for another product.
                        BillingClient.BillingResponseCode.OK,
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                            it.second?.let { purchase ->
                                this.verify(purchase = purchase)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeBy(
                                        onError = {
                                            this.purchaseFailed(it)
                                            Log.d(TAG, "verify error.")
                                            this.purchaseFinishedListener?.onFailed()
                                        },
                                        onComplete = {
                                            if (purchase.products.contains(PRODUCT_ID_PREMIUM_500)) {
                                                this.purchasePremiumSuccess(purchase = purchase)
                                            }
                                            this.purchaseFinishedListener?.onSuccess()
                                        }
                                    )
                            }
                        else -> {
                            // Every other code, including a user cancel, is reported as a failure
                            // with no separate handling.
                            this.purchaseFailed()
                            Log.d(TAG, "other error billingclient.")
                            Log.d(TAG, "first: ${it.first}")
                            this.purchaseFinishedListener?.onFailed()
                        }
                    }
                },
                onComplete = {
                    Log.d(TAG)
                },
                onError = {
                    this.purchaseFailed(it)
                    Log.d(TAG, "other error.")
                    this.purchaseFinishedListener?.onFailed()
                }
            )
    }

    /**
     * Completes at once when the client is already connected. Otherwise it waits for setup, and a
     * non-OK setup result becomes a BillingException.
     */
    private fun startConnection(): Completable =
        Completable.create {
            this.requireBillingClient().apply {
                if (this.isReady) {
                    it.onComplete()
                } else {
                    this.startConnection(object : BillingClientStateListener {
                        // tryOnError is used so that an error arriving after the subscriber has
                        // gone is not raised as an undeliverable error.
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            if (BillingClient.BillingResponseCode.OK == billingResult.responseCode) {
                                it.onComplete()
                            } else {
                                it.tryOnError(BillingException(billingResult))
                            }
                        }

                        // A disconnect does not end this Completable. A later call sees isReady
                        // false and connects again.
                        override fun onBillingServiceDisconnected() {
                            // ignore
                        }
                    })
                }
            }
        }

    /**
     * The client reference is kept after the connection ends, so a later startConnection can
     * reconnect the same instance.
     */
    private fun endConnection() {
        this.billingClient?.let {
            if (it.isReady) {
                it.endConnection()
            }
        }
    }

    /**
     * The defer delays the startConnection call until subscription, so requireBillingClient runs
     * only when the chain actually starts.
     */
    private fun queryProductDetails(): Single<List<ProductDetails>> {
        return Completable.defer { this.startConnection() }
            .andThen(
                Single.create<List<ProductDetails>> {
                    this.requireBillingClient().queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                listOf(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(PRODUCT_ID_PREMIUM_500)
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build()
                                )
                            )
                            .build()
                    ) { result: BillingResult, details: QueryProductDetailsResult ->
                        val list = details.productDetailsList
                        // An OK result is passed on even when the list is empty; setupBilling's
                        // find turns that case into an ITEM_UNAVAILABLE error.
                        if (BillingClient.BillingResponseCode.OK == result.responseCode) {
                            it.onSuccess(list)
                        } else {
                            it.onError(BillingException(result))
                        }
                    }
                }
            )
            .doOnSuccess {
                // Cached only on success, so a failed query leaves the previous list in place.
                this.productDetailsList = it
            }
    }

    /**
     * Returns every purchase the query found, in order. Purchased items not yet acknowledged first
     * go through the full verify chain. One failing verify fails the whole list, and setupBilling
     * then reports a price failure.
     */
    private fun queryPurchases(): Single<List<Purchase>> {
        return Completable.defer { this.startConnection() }
            .andThen(
                Single.create<List<Purchase>> {
                    this.requireBillingClient().queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    ) { result, list ->
                        if (result.responseCode !in listOf(
                                BillingClient.BillingResponseCode.OK,
                                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
                            )
                        ) {
                            it.onError(BillingException(result))
                        } else {
                            it.onSuccess(list)
                        }
                    }
                }
            )
            .concatMap { list ->
                list.toObservable()
                    .concatMapSingle { purchase ->
                        if (Purchase.PurchaseState.PURCHASED == purchase.purchaseState) {
                            if (purchase.isAcknowledged) {
                                Single.just(purchase)
                            } else {
                                this.verify(purchase = purchase).toSingleDefault(purchase)
                            }
                        } else {
                            Single.just(purchase)
                        }
                    }
                    .toList()
            }
    }

    /**
     * Only starts the Play purchase screen. The result arrives later through the BillingClient
     * listener built in setupBilling, which calls the listener stored here.
     */
    fun purchase(activity: android.app.Activity, listener: PurchaseFinishedListener? = null) {
        Log.d(TAG)
        runCatching {
            // Uses the list cached by setupBilling; when it is null or lacks the product, the
            // thrown BillingException is turned into a toast.
            this.productDetailsList?.firstOrNull { it.productId == PRODUCT_ID_PREMIUM_500 }.let {
                if (null != it) {
                    this.purchaseFinishedListener = listener

                    this.requireBillingClient().launchBillingFlow(
                        activity,
                        BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(
                                listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(it)
                                        .build()
                                )
                            )
                            .build()
                    )
                } else {
                    throw BillingException(
                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                        "SkuDetails not found."
                    )
                }
            }
        }.onFailure {
            // Catches both a missing product and a missing BillingClient, so a failed call never
            // throws to the Activity.
            Log.e(TAG, it)
            Toaster.show(
                c = this.context,
                text = R.string.failed,
                descriptions = intArrayOf(R.string.upgrade, R.string.retry)
            )
        }
    }

    /**
     * Sets the billed flag to true and the ad flag to false, then stores the product type and the
     * raw receipt JSON with its signature. It runs for both restored and new purchases.
     */
    internal fun purchasePremiumSuccess(purchase: Purchase) {
        Log.d(TAG, "Billing purchase completed")
        Pref.set(this.context, R.string.key_user_premium_billed, true)
        Pref.set(this.context, R.string.key_premium_ad_show, false)
        Pref.set(
            this.context,
            R.string.key_premium_billing_information_item_type,
            this.productDetailsList?.find { purchase.products.contains(it.productId) }?.productType
        )
        Pref.set(this.context, R.string.key_premium_billing_information_json, purchase.originalJson)
        Pref.set(this.context, R.string.key_premium_billing_information_signature, purchase.signature)
    }

    internal fun purchaseFailed(error: Throwable? = null) {
        // An absent error logs as null; callers without a Throwable pass none.
        Log.e(TAG, "Billing purchase failed.\n$error")
    }

    /**
     * Three steps run in this order, each only after the one before it completes: the server
     * checks the receipt's signature and JSON, Play acknowledges the purchase, then the server
     * records the acknowledgement. An error at any step stops the rest, so a purchase the server
     * rejects is never acknowledged with Play.
     */
    internal fun verify(purchase: Purchase): Completable {
        return Completable.create {
            val url = Api.createUrl(
                this.context.getString(R.string.api_domain),
                this.context.getString(R.string.billing_verify_receipt_path),
                true
            )

            val params = JSONObject()

            // The identifiers are sent only when stored and non-empty; otherwise the request
            // carries only the signature and receipt JSON.
            Pref.s(this.context, R.string.key_idfa).let { idfa ->
                if (!idfa.isNullOrEmpty()) {
                    params.put("idfa", idfa)
                }
            }

            Pref.s(this.context, R.string.key_user_uuid).let { uuid ->
                if (!uuid.isNullOrEmpty()) {
                    params.put("app_user_id", uuid)
                }
            }

            params.put("signature", purchase.signature)
            params.put("json", purchase.originalJson)

            Api.getInstance(this.context).post(
                url,
                params,
                object : Api.JsonObjectCallback() {
                    override fun onCompleted(json: JsonObject?) {
                        if (json != null) {
                            // Only a numeric result of 1 counts as valid. Any other value fails
                            // with a generic ERROR BillingException.
                            if (json.get("result").asInt == 1) {
                                it.onComplete()
                            } else {
                                it.tryOnError(BillingException(BillingClient.BillingResponseCode.ERROR, "不正な購入です。"))
                            }
                        } else {
                            // A null response is treated as a parse failure, separate from a
                            // server rejection.
                            it.onError(JsonParseException("Response is null."))
                        }
                    }

                    override fun onFailed(call: Call, e: IOException) {
                        it.onError(e)
                    }
                })
        }
            .andThen(this.startConnection())
            .andThen(
                Completable.create {
                    // Uses the acknowledgement state from when the Purchase was received. An
                    // already acknowledged purchase skips the Play call but still goes on to the
                    // server record.
                    if (purchase.isAcknowledged) {
                        it.onComplete()
                    } else {
                        requireBillingClient().acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        ) { result ->
                            if (BillingClient.BillingResponseCode.OK == result.responseCode) {
                                it.onComplete()
                            } else {
                                it.onError(BillingException(result))
                            }
                        }
                    }
                }
            )
            .andThen(
                Completable.create {
                    // Second server call; it sends the receipt JSON without the signature, and it
                    // expects the same result value of 1.
                    val url = Api.createUrl(
                        this.context.getString(R.string.api_domain),
                        this.context.getString(R.string.billing_register_acknowledge_path),
                        true
                    )

                    val params = JSONObject()

                    Pref.s(this.context, R.string.key_idfa).let { idfa ->
                        if (!idfa.isNullOrEmpty()) {
                            params.put("idfa", idfa)
                        }
                    }

                    Pref.s(this.context, R.string.key_user_uuid).let { uuid ->
                        if (!uuid.isNullOrEmpty()) {
                            params.put("app_user_id", uuid)
                        }
                    }

                    params.put("json", purchase.originalJson)

                    Api.getInstance(this.context).post(
                        url,
                        params,
                        object : Api.JsonObjectCallback() {
                            override fun onCompleted(json: JsonObject?) {
                                if (json != null) {
                                    if (json.get("result").asInt == 1) {
                                        it.onComplete()
                                    } else {
                                        it.tryOnError(BillingException(BillingClient.BillingResponseCode.ERROR, "不正な購入です。"))
                                    }
                                } else {
                                    it.onError(JsonParseException("Response is null."))
                                }
                            }

                            override fun onFailed(call: Call, e: IOException) {
                                it.onError(e)
                            }
                        })
                }
            )
    }

    /**
     * Ends the Play connection and stops the update stream. A later purchase() still finds the
     * client, but its results are no longer delivered until setupBilling subscribes again.
     */
    fun dispose() {
        Log.d(TAG)
        this.endConnection()
        this.purchaseDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        this.purchaseDisposable = null
    }

    /**
     * Both callbacks run on the main thread. onSuccess receives Play's formatted price for the
     * one-time offer.
     */
    interface PriceLoadListener {
        fun onSuccess(price: String)

        fun onFailed()
    }

    /**
     * Called on the main thread once per purchase update, after verification finishes or as soon
     * as a non-success code arrives.
     */
    interface PurchaseFinishedListener {
        fun onSuccess()

        fun onFailed()
    }
}
