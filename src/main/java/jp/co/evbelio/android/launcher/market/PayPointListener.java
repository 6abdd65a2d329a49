/*
 * When the server accepts a pay point request, rebuilds the purchase from the three stored values
 * and asks the billing helper to consume it. The result goes to the activity's callback, which
 * clears the values on success.
 */
package jp.co.evbelio.android.launcher.market;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;

import jp.co.evbelio.android.launcher.billing.PurchaseData;
import jp.co.evbelio.android.plushome.lib.util.LogUtil;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * サーバーが購入を検証したとき: 保存してある購入（再送信用）を消費して課金処理を完了する。
 */
final class PayPointListener implements Response.Listener<String> {

    private static final String TAGNAME = "MarketActivity";

    final MarketActivity activity;
    final Context context;

    PayPointListener(MarketActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        LogUtil.info(TAGNAME, "payPoint verified: " + response);
        // If no item type is stored, or the activity has no billing helper, the method returns
        // early and nothing is consumed.
        String itemType = Pref.s(context, "web.market.pay.point.itemType", null);
        if (TextUtils.isEmpty(itemType) || activity.billingHelper == null) {
            return;
        }
        try {
            // The JSON and signature may still be null here; whatever the PurchaseData constructor
            // does with them is caught below.
            PurchaseData purchase = new PurchaseData(itemType
                    , Pref.s(context, "web.market.pay.point.json", null)
                    , Pref.s(context, "web.market.pay.point.signiture", null));
            activity.billingHelper.consume(purchase, activity.createCallback());
        } catch (Throwable th) {
            LogUtil.error(TAGNAME, th);
        }
    }
}
