package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.evbelio.android.launcher.search.SearchResultFragment;

/**
 * The search result page's WebView client: each navigation is handed to the fragment, which keeps
 * search and first-result pages in the WebView and opens the rest outside.
 */
public final class ResultWebClient extends WebViewClient {
    public final SearchResultFragment fragment;

    public ResultWebClient(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return fragment.shouldOverrideUrl(view, url);
    }
}
