package jp.co.evbelio.android.launcher.market;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;

import jp.co.evbelio.android.launcher.billing.BillingHelper;

/**
 * マーケットの WebView: "plushome://pay?pay_id=商品ID" で MarketActivity.productIds の商品の購入フローを始める。
 * ほかの URL はそのまま WebView で開く。
 */
final class MarketWebViewClient extends WebViewClient {

    final MarketActivity activity;
    final BillingHelper billingHelper;

    MarketWebViewClient(MarketActivity activity, BillingHelper billingHelper) {
        this.activity = activity;
        this.billingHelper = billingHelper;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (!"plushome".equals(uri.getScheme()) || !"pay".equals(uri.getHost())) {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        String productId = uri.getQueryParameter("pay_id");
        if (Arrays.asList(MarketActivity.productIds).contains(productId)) {
            billingHelper.launchPurchaseFlow(activity, productId, activity.createPurchaseListener());
        }
        // Any pay link returns true, so the WebView never tries to load the custom scheme.
        return true;
    }
}
