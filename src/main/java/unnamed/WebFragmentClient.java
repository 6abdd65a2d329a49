package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.evbelio.android.launcher.WebFragment;

/**
 * WebFragment's navigation: pages load in its WebView, unless the fragment restricts links
 * ("restrictedLinks" argument); then a tapped link opens in the browser instead.
 */
public final class WebFragmentClient extends WebViewClient {
    public final WebFragment fragment;
    public final Context context;

    public WebFragmentClient(WebFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!this.fragment.restrictedLinks) return false;
        final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        return true;
    }
}
