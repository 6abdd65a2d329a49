/*
 * Shows a search-results page in a WebView and decides, for each navigation, whether the page
 * stays in the WebView or opens outside it. shouldOverrideUrl, handed to ResultWebClient, keeps
 * search-host URLs and links on the first visited domain inside the WebView. Links whose domain
 * matches RAKUTEN_HOSTS, AMAZON_HOSTS or HOTPEPPER_HOSTS are rewritten into referral URLs before
 * they open. url, firstDomain and redirectedByYahoo are saved in the bundle and read back in
 * onViewCreated. The search bar collapses on start and expands on stop once the back stack is
 * empty.
 */
package jp.co.evbelio.android.launcher.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.R;

import unnamed.ActivityUtil;
import unnamed.BaseActivity;
import unnamed.PrefsFragment;
import unnamed.BundleUtils;
import unnamed.ContextUtils;
import unnamed.HostActivity;
import unnamed.NetworkClient;
import unnamed.Utf8Processor;
import unnamed.ResultWebClient;
import unnamed.Strings;
import unnamed.ViewStateManager;
import unnamed.SearchBarController;

public class SearchResultFragment extends PrefsFragment {

    /**
     * The three host lists are checked in the order RAKUTEN_HOSTS, AMAZON_HOSTS, HOTPEPPER_HOSTS,
     * and the first one that matches the domain chooses the referral rewrite.
     */
    public static final String[] RAKUTEN_HOSTS = { "www.rakuten.co.jp",
                                                "auction.rakuten.co.jp",
                                                "directory.rakuten.co.jp",
                                                "ranking.rakuten.co.jp",
                                                "product.rakuten.co.jp",
                                                "books.rakuten.co.jp",
                                                "item.rakuten.co.jp",
                                                "search.rakuten.co.jp",
                                                "event.rakuten.co.jp",
                                                "travel.rakuten.co.jp",
                                                "gora.golf.rakuten.co.jp",
                                                "delivery.rakuten.co.jp",
                                                "dl.rakuten.co.jp",
    };

    public static final String[] AMAZON_HOSTS = { "www.amazon.co.jp",
                                                "widgets.amazon.co.jp",
                                                "associates.amazon.co.jp",
                                                "kdp.amazon.co.jp",
                                                "services.amazon.co.jp",
    };

    public static final String[] HOTPEPPER_HOSTS = { "beauty.hotpepper.jp",
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    /**
     * True when host contains any listed entry as a substring, so a subdomain of a listed host
     * also matches. An empty array gives false.
     */
    public static boolean containsAnyHost(String host, String[] hosts) {
        for (String h : hosts) {
            if (host.contains(h)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The page being shown. It is set by internalLoad and saved in the bundle.
     */
    public String url = null;

    /**
     * Domain of the first navigation outside the portal's own search host. Later navigations to
     * this domain stay in the WebView.
     */
    public String firstDomain = null;

    /**
     * Set when a URL on a search host looks like a redirect. The next outside link consumes it by
     * stepping the WebView back.
     */
    public boolean redirectedByYahoo;

    /**
     * Returns false to let the WebView load url, and true once it has been opened outside instead;
     * without a context it always returns false. Here url is the parameter, which hides the field,
     * so the rewriting below never changes the saved url.
     */
    public final boolean shouldOverrideUrl(@NonNull WebView owner, @NonNull String url) {
        Context context = ContextUtils.getContext(this);
        if (context == null) {
            return false;
        }

        String url2 = url.replaceFirst("\\?.*", "");
        url2 = url2.replaceFirst("(http://|https://)", "");

        String url0 = url2;

        url2 = url2.replaceFirst("www\\.", "");

        String domain = url0.replaceFirst("/.*", "");

        if (TextUtils.isEmpty(firstDomain)) {
            // firstDomain is set only once, and never to a domain that is a substring of the
            // portal host.
            if (!"search.portal.example".contains(domain)) {
                firstDomain = domain;
            }
        }

        // URLs on the listed search hosts, and pages containing google. together with /search,
        // always stay in the WebView.
        if (url2.contains("search.portal.example")
                || (url2.contains("search.yahoo."))
                || (url2.contains("bing.com/"))
                || (url2.contains("search.naver.com"))
                || (url2.contains("yandex.com/"))) {

            // A URL containing r.search.yahoo. or /r/ marks a redirect to be undone before the
            // next outside link opens.
            if ((url2.contains("r.search.yahoo."))
                    || (url2.contains("/r/"))) {
                redirectedByYahoo = true;
            }

            return false;
        }
        if ((url2.contains("google."))
                && (url2.contains("/search"))) {
            return false;
        }

        // firstDomain must be non-null here; onViewCreated sets it to at least an empty string.
        if (firstDomain.equals(domain)) {
            return false;
        }

        // Consumes the flag: the WebView is hidden and stepped back one history entry, and
        // onResume makes it visible again.
        if (redirectedByYahoo) {
            redirectedByYahoo = false;

            if (owner.canGoBack()) {
                owner.setVisibility(View.INVISIBLE);
                owner.goBack();
            }
        }

        // "%26amp%3B" is an encoded "&amp;", collapsed to an encoded "&".
        String encoded = NetworkClient.urlEncode(url).replaceAll("%26amp%3B", "%26");
        // The whole original URL, encoded, becomes the destination parameter of the referral URL.
        // Domains in none of the lists open unchanged.
        if (containsAnyHost(domain, RAKUTEN_HOSTS)) {
            url = Strings.concat("http://c.af.moshimo.com/af/c/click?p_id=54&pc_id=54&pl_id=616&a_id=YOUR_AFFILIATE_ID&url=", encoded);
        } else if (containsAnyHost(domain, AMAZON_HOSTS)) {
            String query;
            // The separator follows the original URL: one that already has a query gets an encoded
            // & before tag, and any other gets an encoded ?.
            if (url.contains("?")) {
                query = Strings.appendQuery(encoded, "%26tag=YOUR_ASSOCIATE_TAG");
            } else {
                query = Strings.appendQuery(encoded, "%3ftag=YOUR_ASSOCIATE_TAG");
            }
            url = "http://ck.jp.ap.valuecommerce.com/servlet/referral?sid=YOUR_SITE_ID&pid=YOUR_AMAZON_PROMOTION_ID&vc_url=".concat(query);
        } else if (containsAnyHost(domain, HOTPEPPER_HOSTS)) {
            url = Strings.concat("http://ck.jp.ap.valuecommerce.com/servlet/referral?sid=YOUR_SITE_ID&pid=YOUR_HOTPEPPER_PROMOTION_ID&vc_url=", encoded);
        }

        // Opens the possibly rewritten URL outside the WebView and returns true so the WebView
        // does not load it.
        Utf8Processor.openWebUrl(context, url);

        return true;
    }

    /**
     * Holds the WebView by id so that internalLoad can restore its state after loading.
     */
    public final ViewStateManager viewTracker = new ViewStateManager();

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        BaseActivity host = getHostActivity();
        if (host == null) {
            return;
        }

        // The WebView is found through the host activity and released as the view is torn down.
        WebView owner = host.findViewById(R.id.web_view);
        ActivityUtil.release(owner);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state wins over arguments, and the "url" argument is read only when no saved url
        // exists. These keys must match onSaveInstanceState, including "redirectByYahoo".
        url = BundleUtils.getString("url", "", savedInstanceState);

        firstDomain = BundleUtils.getString("firstDomain", "", savedInstanceState);

        redirectedByYahoo = BundleUtils.getBoolean("redirectByYahoo", false, savedInstanceState);

        if (TextUtils.isEmpty(url)) {
            url = BundleUtils.getString("url", "", getArguments());
        }

        // With no url, the WebView is never configured or loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        view = getView();
        if (view == null) {
            return;
        }

        WebView owner = view.findViewById(R.id.web_view);
        // JavaScript is enabled, and the client set, before the first load.
        owner.getSettings().setJavaScriptEnabled(true);
        owner.setWebViewClient(new ResultWebClient(this));
        internalLoad(url);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("url", url);
        outState.putString("firstDomain", firstDomain);
        outState.putBoolean("redirectByYahoo", redirectedByYahoo);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        HostActivity host = getHostActivity();
        if (host == null) {
            return;
        }

        SearchBarController controller = (SearchBarController) getViewModel(SearchBarController.class);
        if (controller != null) {
            controller.collapseSearchBar((BaseActivity) host);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        HostActivity host = getHostActivity();
        // The search bar is expanded again only when no back-stack entries remain.
        if (host != null && host.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            SearchBarController controller = (SearchBarController) getViewModel(SearchBarController.class);
            if (controller != null) {
                controller.expandSearchBar((BaseActivity) host);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        View view = getView();
        if (view == null) {
            return;
        }

        WebView browser = view.findViewById(R.id.web_view);
        if (browser != null) {
            browser.onResume();
            // Visibility is restored here after shouldOverrideUrl hid the view to step back.
            browser.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        View view = getView();
        if (view == null) {
            return;
        }

        WebView browser = view.findViewById(R.id.web_view);
        if (browser != null) {
            browser.onPause();
        }
    }

    /**
     * Stores url in the field before loading so that onSaveInstanceState saves it. The WebView is
     * registered in viewTracker, and its state is restored after loadUrl is issued.
     */
    private void internalLoad(@NonNull String url) {
        View view = getView();
        if (view == null) {
            return;
        }

        this.url = url;

        WebView owner = view.findViewById(R.id.web_view);
        owner.loadUrl(this.url);
        viewTracker.put(R.id.web_view, owner);

        Context context = ContextUtils.getContext(this);
        if (context != null) {
            viewTracker.restore(context, R.id.web_view);
        }
    }

}
