/*
 * Runs one Google Play purchase step as an RxJava Completable source, chosen by kind. Kind 0 posts
 * the purchase's signature and original JSON, kind 1 acknowledges the purchase through the billing
 * client, and any other kind posts the original JSON alone. Both posting paths build an HTTPS URL
 * from string resources, add the stored idfa and user UUID from preferences when they are present,
 * and hand the emitter to a PurchaseSyncCallback. subscribe never signals the emitter on those
 * paths itself. Checked exceptions thrown while building the body are rethrown without wrapping.
 */
package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;

import okhttp3.RequestBody;

import org.json.JSONObject;

import jp.co.evbelio.android.launcher.R;

public final class PurchaseSyncTask implements CompletableOnSubscribe {
    public final int kind;
    public final Purchase purchase;
    public final BillingManager session;

    /**
     * This two-argument form always selects kind 1, the acknowledge path.
     */
    public PurchaseSyncTask(Purchase purchase, BillingManager session) {
        this.kind = 1;
        this.purchase = purchase;
        this.session = session;
    }

    /**
     * Here the session comes first and the kind is given explicitly.
     */
    public PurchaseSyncTask(BillingManager session, Purchase purchase, int kind) {
        this.kind = kind;
        this.session = session;
        this.purchase = purchase;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        try {
            int kind = this.kind;
            Purchase purchase = this.purchase;
            BillingManager session = this.session;
            // str stays null and is the default for both preference lookups, so a missing key
            // reads as null.
            String str = null;
            switch (kind) {
                case 0:
                    String uniqueId = session.context.getString(R.string.api_host_d);
                    Context context = session.context;
                    String url = NetworkClient.buildHttpsUrl(uniqueId, context.getString(R.string.overall_badge));
                    JSONObject json = new JSONObject();
                    SharedPreferences preferences = PreferenceHelper.getPreferences(context);
                    String string = preferences.getString(context.getString(R.string.key_idfa), str);
                    // Missing and empty values are both left out of the body instead of being sent
                    // as empty strings.
                    if (string != null && string.length() != 0) {
                        json.put("idfa", string);
                    }
                    SharedPreferences preferences2 = PreferenceHelper.getPreferences(context);
                    String string2 = preferences2.getString(context.getString(R.string.key_user_uuid), str);
                    if (string2 != null && string2.length() != 0) {
                        json.put("app_user_id", string2);
                    }
                    json.put("signature", purchase.getSignature());
                    json.put("json", purchase.getOriginalJson());
                    RequestBody create = RequestBody.create(json.toString(), NetworkClient.JSON);
                    NetworkClient instance = NetworkClient.getInstance(context);
                    PurchaseSyncCallback responseCallback = new PurchaseSyncCallback(emitter, 0);
                    // The emitter is not signalled here; finishing it is left to responseCallback,
                    // which holds it.
                    instance.post2(url, create, responseCallback);
                    return;
                case 1:
                    // A purchase that is already acknowledged completes at once, so a repeated
                    // subscribe makes no second billing call.
                    if (purchase.isAcknowledged()) {
                        emitter.onComplete();
                        return;
                    }
                    // Acknowledgement is keyed by the purchase token, and the listener receives
                    // the emitter so the result reaches the subscriber from the billing callback.
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    AcknowledgeListener acknowledgeListener = new AcknowledgeListener(emitter, 28);
                    session.getBillingClient().acknowledgePurchase(params, acknowledgeListener);
                    return;
                default:
                    String uniqueId2 = session.context.getString(R.string.api_host_d);
                    Context context2 = session.context;
                    String url2 = NetworkClient.buildHttpsUrl(uniqueId2, context2.getString(R.string.outside_content));
                    JSONObject json2 = new JSONObject();
                    SharedPreferences preferences3 = PreferenceHelper.getPreferences(context2);
                    String string3 = preferences3.getString(context2.getString(R.string.key_idfa), str);
                    if (string3 != null && string3.length() != 0) {
                        json2.put("idfa", string3);
                    }
                    SharedPreferences preferences4 = PreferenceHelper.getPreferences(context2);
                    String string4 = preferences4.getString(context2.getString(R.string.key_user_uuid), str);
                    if (string4 != null && string4.length() != 0) {
                        json2.put("app_user_id", string4);
                    }
                    // Unlike kind 0, this body carries no signature field.
                    json2.put("json", purchase.getOriginalJson());
                    RequestBody create2 = RequestBody.create(json2.toString(), NetworkClient.JSON);
                    NetworkClient instance2 = NetworkClient.getInstance(context2);
                    PurchaseSyncCallback responseCallback2 = new PurchaseSyncCallback(emitter, 1);
                    instance2.post2(url2, create2, responseCallback2);
                    return;
            }
        } catch (Throwable thrown) {
            // A JSONException from put, or any other failure, leaves subscribe unwrapped; RxJava's
            // Completable.create catches it and delivers it to the subscriber as an error.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown with its own
        // type and the declared return is never reached.
        throw (T) thrown;
    }
}
