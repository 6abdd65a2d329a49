/*
 * When a pay point request fails, logs the Volley error and sends the activity to its failed page.
 */
package jp.co.evbelio.android.launcher.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.evbelio.android.plushome.lib.util.LogUtil;

/**
 * 購入の検証に失敗したとき: 失敗ページに戻す。保存してある購入は次に開いたとき再送信する。
 */
final class PayPointErrorListener implements Response.ErrorListener {

    private static final String TAGNAME = "MarketActivity";

    final MarketActivity activity;

    PayPointErrorListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.error(TAGNAME, error);
        // The stored purchase values are not cleared here, so they are still there for a later
        // send.
        activity.onPayFailed();
    }
}
