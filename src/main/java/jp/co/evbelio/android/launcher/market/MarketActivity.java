/*
 * Hosts the market screen: a WebView showing the web store, plus in-app billing. onCreate prepares
 * billing, with the billing key decrypted from resources, then the WebView. It also reads the
 * "from" source used for the menu label and re-sends any purchase still saved in preferences.
 * handlePurchase saves purchase data, and verifyPurchase posts it to /api/payPoint through the
 * shared request queue. The listener and callback classes created here receive this activity so
 * they can call back into it.
 */
package jp.co.evbelio.android.launcher.market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.api.ParamUtil;
import jp.co.evbelio.android.launcher.api.RequestManager;
import jp.co.evbelio.android.launcher.billing.Base64DecodeException;
import jp.co.evbelio.android.launcher.billing.Base64Util;
import jp.co.evbelio.android.launcher.billing.BillingCallback;
import jp.co.evbelio.android.launcher.billing.BillingHelper;
import jp.co.evbelio.android.launcher.billing.PurchaseData;
import jp.co.evbelio.android.launcher.billing.PurchaseListener;
import jp.co.evbelio.android.launcher.billing.SetupListener;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;
import jp.co.evbelio.android.plushome.lib.util.IntentUtil;
import jp.co.evbelio.android.plushome.lib.util.LogUtil;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.web.ApiRequest;
import jp.co.evbelio.android.plushome.lib.web.ApiUrlBuilder;
import jp.co.evbelio.android.plushome.lib.web.WebUrlBuilder;
import jp.co.evbelio.android.plushome.lib.web.WebViewUtil;
import net.adways.appdriver.sdk.g;

public class MarketActivity extends Activity {

    private static final String TAGNAME = "MarketActivity";

    /**
     * Created by initBilling before initWebView, which hands it to the web client; disposed in
     * onDestroy.
     */
    BillingHelper billingHelper;
    MarketWebViewClient       webViewClient;
    private String                     source;

    static final String[] productIds = {
        "plushome.pay.point.100.1",
        "plushome.pay.point.210",
        "plushome.pay.point.315",
        "plushome.pay.point.525",
        "plushome.pay.point.1000",
        "plushome.pay.point.test",
    };

    // 復号後の文字列から取り除く文字の位置
    private static final int[] PADDING_INDICES = {30, 2, 9, 119, 18, 91, 75, 152, 98};

    /**
     * MarketActivity を開くメソッド
     *
     * @param context - the {@link Context}
     */
    public static void start(Context context) {
        // Passes no extras, so initWebView falls through to the plain top page.
        start(context, null, null, null);
    }

    /**
     * MarketActivity を開くメソッド
     *
     * @param context - the {@link Context}
     * @param a_source - 遷移元
     * @param a_tag - URLに付けるタグ
     */
    public static void start(Context context, String a_source, String a_tag) {
        MarketActivity.start(context, a_source, a_tag, null);
    }

    /**
     * MarketActivity を開くメソッド
     *
     * @param context - the {@link Context}
     * @param a_source - 遷移元
     * @param a_tag - URLに付けるタグ
     * @param a_url - 表示するURL
     */
    public static void start(Context context, String a_source, String a_tag, String a_url) {
        LogUtil.trace(TAGNAME);
        Intent intent = new Intent(context, MarketActivity.class);
        // Needed so callers can start the activity from a non-Activity context, such as a service
        // or application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Each extra is added only when non-null. initWebView checks "tag" before "url", so when
        // both are given the url is ignored.
        if (a_source != null) {
            intent.putExtra("from", a_source);
        }
        if (a_tag != null) {
            intent.putExtra("tag", a_tag);
        }
        if (a_url != null) {
            intent.putExtra("url", a_url);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.trace(TAGNAME);
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_market);

        // Order matters: initWebView builds the web client with billingHelper, so calling it first
        // would hand the client null.
        initBilling();
        initWebView();

        // Without a "from" extra, source stays null and the menu keeps its default finish label.
        if (IntentUtil.hasExtra(getIntent(), "from")) {
            source = getIntent().getExtras().getString("from")   ;
        }
        // appDriver初期化処理
        Context appContext = getApplicationContext();
        g.a(false);
        g.a(appContext, 2236, "YOUR_APPDRIVER_SITE_KEY", 0);

        AnalyticsTracker.getInstance(appContext).trackPageView("/market");
        // 課金結果の再送信
        if (!TextUtils.isEmpty(Pref.s(appContext, "web.market.pay.point.itemType", null))) {
            PurchaseData purchaseData;
            try {
                purchaseData = new PurchaseData(Pref.s(appContext, "web.market.pay.point.itemType", null)
                                                            , Pref.s(appContext, "web.market.pay.point.json", null)
                                                            , Pref.s(appContext, "web.market.pay.point.signiture", null));
                verifyPurchase(appContext, purchaseData);
            } catch (Throwable th) {
                LogUtil.error(TAGNAME, th);
            }
        }
    }

    /* ************************************************************************
     * ライフサイクル
     * ***********************************************************************/
    @Override
    protected void onStart() {
        LogUtil.trace(TAGNAME);
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtil.trace(TAGNAME);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.trace(TAGNAME);
        // A failing dispose is logged rather than thrown, so the WebView release and
        // super.onDestroy still run.
        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (Throwable ex) {
                LogUtil.error(TAGNAME, ex);
            }
        }
        WebViewUtil.release(this, (WebView) findViewById(R.id.market_webpage));

        super.onDestroy();
    }

    /* ************************************************************************
     * オーバーライド
     * ***********************************************************************/
    /**
     * Activityで結果を受け取るときに呼ばれるメソッド。
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(TAGNAME, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // With no billing helper, the result is dropped without reaching super.
        if (billingHelper == null) return;

        // The billing helper gets the first chance; super sees only results the helper did not
        // handle.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            LogUtil.info(TAGNAME, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtil.trace(TAGNAME);

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.market_menu, menu);

        // 遷移元に応じてメニュータイトルを変更する
        MenuItem finishMenuItem = menu.findItem(R.id.menu_webview_finish);
        // Calling equals on the literal also covers a null source.
        if ("dressup".equals(source)) {
            finishMenuItem.setTitle(R.string.menu_webview_finish_by_dressup);
            finishMenuItem.setIcon(R.drawable.ic_menu_dressup);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.trace(TAGNAME);
        WebView webView = (WebView) findViewById(R.id.market_webpage);
        boolean result;
        switch (item.getItemId()) {
        case R.id.menu_webview_back:
            // Back steps through the web history and closes the screen once there is none left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            result = true;
            break;
        case R.id.menu_webview_forward:
            if (webView.canGoForward()) {
                webView.goForward();
            }
            result = true;
            break;
        case R.id.menu_webview_reload:
            webView.reload();
            result = true;
            break;
        case R.id.menu_webview_finish:
            finish();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.trace(TAGNAME);

        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            WebView webView = (WebView) findViewById(R.id.market_webpage);
            String nowUrl = webView.getUrl();
            // Before any page has loaded, Back gets the default key handling.
            if (nowUrl == null) {
                result = super.onKeyDown(keyCode, event);
                break;
            }
            // A URL carrying backTo=market, such as the failure page from onPayFailed, makes Back
            // load the top page with base params and clear the history instead of stepping back.
            if (nowUrl.indexOf("backTo=market") > -1) {
                Context appContext = getApplicationContext();
                StringBuffer url = new StringBuffer(WebUrlBuilder.build(appContext, "/app/top"));
                ParamUtil.appendBaseParams(appContext, url);
                webView.loadUrl(url.toString());
                webView.clearHistory();
                result = true;

            } else if (webView.canGoBack()) {
                webView.goBack();
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

    /* ************************************************************************
     * インスタンスメソッド
     * ***********************************************************************/
    /**
     * 課金後画面復帰
     */
    final void onPayFailed() {
        LogUtil.warn(TAGNAME, "Billing purchase failed");
        WebView webView = (WebView)findViewById(R.id.market_webpage);
        if (webView != null) {
            // The backTo=market marker is what onKeyDown looks for to send Back to the top page.
            String url = WebUrlBuilder.build("/app/pay/failed", "backTo=market");
            webView.loadUrl(url);
        }
    }

    /**
     * Billingの準備
     */
    private void initBilling() {
        // One string resource yields the AES key, which decrypts a second resource into the
        // billing key passed to BillingHelper; setup then starts with a MarketSetupListener.
        String encodedTrackingKeyStr = this.getResources().getString(R.string.ga_tracking_key2);

        Key key = buildKey(encodedTrackingKeyStr);

        String encryptedBillingKey = this.getResources().getString(R.string.ga_color_key2);
        String billingKeyStr = decrypt(encryptedBillingKey, key);
        LogUtil.debug(TAGNAME, "decoded trackingKey2:" + billingKeyStr);

        this.billingHelper = new BillingHelper(this, billingKeyStr);
        this.billingHelper.enableDebugLogging(true);    // enable debug logging
        // セットアップ完了時の処理
        this.billingHelper.startSetup(new MarketSetupListener(this));
    }

    /**
     * Base64文字列からAESの鍵を生成する。デコードできない場合は null
     */
    private static Key buildKey(String encodedKey) {
        // Stays null when the text is not valid Base64; that null key then reaches decryptBytes.
        SecretKeySpec spec = null;
        try {
            byte[] keyBytes = Base64Util.decode(encodedKey);
            spec = new SecretKeySpec(keyBytes, 0, keyBytes.length, "AES");
        } catch (Base64DecodeException e) {}
        return spec;
    }

    /**
     * 暗号化された文字列を復号する。失敗した場合は元の文字列を返す
     */
    private static final String decrypt(String encrypted, Key key) {
        byte[] encryptedBytes;
        try {
            encryptedBytes = Base64Util.decode(encrypted);
        } catch (Base64DecodeException e) {
            // Text that is not Base64 is returned unchanged.
            return encrypted;
        }
        // If the cipher fails, the decoded bytes come back untouched, so the removal below runs on
        // undecrypted bytes.
        byte[] decryptedBytes = decryptBytes(encryptedBytes, key);
        StringBuffer buffer;
        try {
            buffer = new StringBuffer(new String(decryptedBytes, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return encrypted;
        }
        // 埋め込まれた文字を後ろの位置から取り除き、反転する
        for (int i = PADDING_INDICES.length - 1; i >= 0; i--) {
            buffer.deleteCharAt(PADDING_INDICES[i]);
        }
        buffer.reverse();
        encrypted = buffer.toString();
        return encrypted;
    }

    /**
     * AESで復号する。失敗した場合は入力をそのまま返す
     */
    private static byte[] decryptBytes(byte[] data, Key key) {
        try {
            // The bare "AES" transformation uses the provider's default mode and padding. Any
            // GeneralSecurityException leaves data as the input.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            data = cipher.doFinal(data);
        } catch (GeneralSecurityException e) {}
        return data;
    }

    /**
     * WebViewの準備
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // WebViewの設定
        WebView webView = (WebView) findViewById(R.id.market_webpage);
        webView.getSettings().setJavaScriptEnabled(true); // javascript を有効にする
        // The app cache limit is given in bytes.
        webView.getSettings().setAppCacheMaxSize(500000);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The client receives billingHelper, so initBilling must already have run.
        webViewClient = new MarketWebViewClient(this, billingHelper);
        webView.setWebViewClient(webViewClient);

        // URIの生成とセット
        StringBuffer url = new StringBuffer(WebUrlBuilder.build(getApplicationContext(), "/app/top"));
        ParamUtil.appendBaseParams(getApplicationContext(), url);
        String uri = url.toString();

        // Chooses the URL. A tag keeps the top URL and appends it as a fragment: tag "coin" gives
        // the top URL followed by "#coin". Otherwise a url extra replaces the URL entirely.
        // Otherwise a VIEW intent is checked, and if none applies the top page stays.
        if (IntentUtil.hasExtra(getIntent(), "tag")) {
            uri = uri + "#" + getIntent().getExtras().getString("tag");
        } else if (IntentUtil.hasExtra(getIntent(), "url")) {
            uri = getIntent().getExtras().getString("url");
        } else if (isViewIntent(getIntent())) {
            Uri data = getIntent().getData();
            if (data.toString().startsWith("plushome://webopen")) {
                uri = WebViewUtil.normalizeUrl(data.getQueryParameter("url"));
            }
        }
        webView.loadUrl(uri);
    }

    /**
     * purchase受領時の処理
     */
    final PurchaseListener createPurchaseListener() {
        // Each call returns a new listener bound to this activity.
        return new MarketPurchaseListener(this);
    }

    /**
     * in app billing セットアップ処理のリスナーの実装
     */
    final SetupListener createSetupListener() {
        return new MarketSetupListener(this);
    }

    /**
     * handle purchase
     * @param purchase 購入情報
     */
    void handlePurchase(PurchaseData purchase) {
        LogUtil.info(TAGNAME, "Billing purchase completed");

        Context appContext = getApplicationContext();

        // Saved before verification so that onCreate can re-send it on a later start. These key
        // spellings must match the ones onCreate reads.
        Pref.set(appContext, "web.market.pay.point.itemType", purchase.getItemType());
        Pref.set(appContext, "web.market.pay.point.json", purchase.getOriginalJson());
        Pref.set(appContext, "web.market.pay.point.signiture", purchase.getSignature());

        // サーバーでの検証処理後に課金処理を完了する
        verifyPurchase(appContext, purchase);
    }

    /**
     * VIEWアクションでデータを持つIntentかどうか
     */
    private static boolean isViewIntent(Intent intent) {
        // True only for a non-null intent with ACTION_VIEW and non-null data, which initWebView
        // relies on before calling getData().toString().
        if (intent != null
                && Intent.ACTION_VIEW.equals(intent.getAction())
                && intent.getData() != null) {
            return true;
        }
        return false;
    }

    /**
     * verify the purchase.
     * @param a_purchaseData 購入情報
     */
    public void verifyPurchase(final Context context, PurchaseData a_purchaseData) {

        StringBuffer param = new StringBuffer();

        // The body holds the base and user params, then the product id, order id, signed JSON and
        // signature, all sent as a single string.
        ParamUtil.appendBaseParams(context, param);
        ParamUtil.appendUserParams(context, param);
        ParamUtil.append(param, "pay_id", a_purchaseData.getProductId());
        ParamUtil.append(param, "order_id", a_purchaseData.getOrderId());
        ParamUtil.append(param, "signed_data", a_purchaseData.getOriginalJson());
        ParamUtil.append(param, "signature", a_purchaseData.getSignature());

        String url = ApiUrlBuilder.build("/api/payPoint");

        // リクエストを実行する
        RequestManager.getInstance(context).getRequestQueue()
                .add(new ApiRequest(1, url, param.toString(), new PayPointListener(this, context), new PayPointErrorListener(this)));
    }

    /**
     * 課金処理のコールバック
     */
    public BillingCallback createCallback() {
        // Each call returns a new callback bound to this activity.
        return new MarketBillingCallback(this);
    }
}
