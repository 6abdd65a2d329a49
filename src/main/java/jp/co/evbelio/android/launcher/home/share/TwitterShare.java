package jp.co.evbelio.android.launcher.home.share;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * The old home's sharing to Twitter: it signs in and posts in the share screen's web view
 * (webview_twitter), so the login is that web view's cookies.
 */
public final class TwitterShare {

    private TwitterShare() {
    }

    /** Logs out: the web view's login cookies are removed. */
    public static void logout(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
