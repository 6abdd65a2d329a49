/*
 * Holds one purchase: it keeps the raw JSON and signature as received and parses the product ID,
 * order ID and purchase token from that JSON once, in the constructor. Malformed JSON throws
 * JSONException, which BillingHelper's purchase handling catches and reports as ERROR.
 */
package jp.co.evbelio.android.launcher.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 購入情報。Google Play が返す購入の JSON と署名を持ち、JSON から商品 ID・注文 ID・トークンを読む。
 */
public class PurchaseData {

    private final String mItemType;
    private final String mOriginalJson;
    private final String mSignature;
    private final String mProductId;
    private final String mOrderId;
    private final String mPurchaseToken;

    public PurchaseData(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // optString gives an empty string rather than null when a field is absent.
        mProductId = o.optString("productId");
        mOrderId = o.optString("orderId");
        // Takes a "token" field if present and otherwise falls back to "purchaseToken".
        mPurchaseToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }
}
