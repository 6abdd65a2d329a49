package unnamed;

import android.os.Looper;
import android.webkit.WebView;

/**
 * Copies of AndroidX WebKit (WebView class loader and looper) internals that R8 merged into unnamed.ViewBitmapUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxWebkit {

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static Looper getWebViewLooper(WebView webView) {
        return webView.getWebViewLooper();
    }
}
