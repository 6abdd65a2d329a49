package jp.co.evbelio.android.launcher.dressup;

import android.os.Bundle;
import android.support.v4.app.OldHelpers;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A tab of the old theme store (DressupActivity): the store's web page of the tab (its path on the
 * API host, or the url it was opened with), browsed in place; Back goes back in the page's history.
 */
public class TabFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        final Bundle args = requireArguments();
        final String url = args.getString("url");
        webView.loadUrl(url != null ? url : OldHelpers.apiUrl(args.getString("tabUrl")));
        return webView;
    }

    final WebView getWebView() {
        return webView;
    }

    /** Back goes back in the page's history while it has one (true: the key is used). */
    public final boolean handleKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
