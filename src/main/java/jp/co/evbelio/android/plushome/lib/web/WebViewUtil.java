/*
 * Tears down WebViews and completes URLs that have no scheme.
 */
package jp.co.evbelio.android.plushome.lib.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView の後始末と、外から渡された URL の正規化。
 */
public class WebViewUtil {

    /** 読み込みを止め、親から外して破棄する。null なら何もしない */
    public static void release(Activity activity, WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        // Detaching the client stops page callbacks from reaching it during teardown.
        webView.setWebViewClient(null);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    /** スキームのない URL には http を付ける（"//host/path" や "host/path"）。空なら null */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        if (Uri.parse(url).getScheme() != null) {
            return url;
        }
        return url.startsWith("//") ? "http:" + url : "http://" + url;
    }
}
