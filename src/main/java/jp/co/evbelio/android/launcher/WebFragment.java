/*
 * Hosts the WebView with id R.id.web_view for WebActivity. onViewCreated reads the url and
 * restrictedLinks from the fragment's arguments, registers the WebView with a ViewStateManager,
 * and calls loadUrl. loadUrl prepares that manager, turns on JavaScript, installs a
 * WebFragmentClient and loads the page. Most lookups go through the host activity's view hierarchy
 * and do nothing when there is no host. onPause and onResume instead search the fragment's own
 * view. onDestroyView hands the WebView to destroyWebView.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import unnamed.ActivityViewUtils;
import unnamed.BaseActivity;
import unnamed.HostActivity;
import unnamed.PrefsFragment;
import unnamed.ViewStateManager;
import unnamed.WebFragmentClient;

/**
 * Drives the WebView with id R.id.web_view, forwarding save/restore and pause/resume to it.
 */
public class WebFragment extends PrefsFragment {
    public static final int UNUSED_FLAG = 0;
    /**
     * Created once per fragment. onViewCreated registers the WebView with it before loadUrl calls
     * prepare.
     */
    public final ViewStateManager webHelper;
    /**
     * Read from the restrictedLinks argument, and false when that argument is absent.
     */
    public boolean restrictedLinks;

    public WebFragment() {
        ViewStateManager viewStateManager = new ViewStateManager();
        this.webHelper = viewStateManager;
    }

    /**
     * The view is found through the host activity, so it must already be in the activity's
     * hierarchy by the time this runs.
     */
    public final void loadUrl(String str) {
        BaseActivity host = getHostActivity();
        BaseActivity baseActivity = host;
        if (host == null) {
            return;
        }
        Context applicationContext = baseActivity.getApplicationContext();
        this.webHelper.prepare(applicationContext, R.id.web_view);
        WebView webView = (WebView) baseActivity.findViewById(R.id.web_view);
        WebView webView2 = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // The client receives this fragment, so it can read the fragment's state while pages load.
        webView2.setWebViewClient(new WebFragmentClient(this, applicationContext));
        webView2.loadUrl(str);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        HostActivity host = getHostActivity();
        HostActivity hostActivity = host;
        if (host != null) {
            super.onCreate(bundle);
            // The bundle is non-null only when the fragment is recreated. State is restored only
            // when the WebView can already be found through the host.
            if (bundle != null) {
                View findViewById = hostActivity.findViewById(R.id.web_view);
                WebView webView = (WebView) findViewById;
                if (findViewById != null) {
                    webView.restoreState(bundle);
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, because the fragment manager adds the view
        // itself.
        return layoutInflater.inflate(R.layout.fragment_web, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        HostActivity host = getHostActivity();
        HostActivity hostActivity = host;
        if (host == null) {
            return;
        }
        View findViewById = hostActivity.findViewById(R.id.web_view);
        // The WebView is released after super.onDestroyView, and only while a host activity is
        // present.
        ActivityViewUtils.destroyWebView((WebView) findViewById);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        View view = getView();
        if (view != null) {
            View findViewById = view.findViewById(R.id.web_view);
            WebView webView = (WebView) findViewById;
            if (findViewById != null) {
                // Pauses the WebView along with the fragment, and onResume below resumes it.
                webView.onPause();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            View findViewById = view.findViewById(R.id.web_view);
            WebView webView = (WebView) findViewById;
            if (findViewById != null) {
                webView.onResume();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        HostActivity host = getHostActivity();
        HostActivity hostActivity = host;
        if (host != null) {
            View findViewById = hostActivity.findViewById(R.id.web_view);
            WebView webView = (WebView) findViewById;
            if (findViewById != null) {
                // The WebView's history is written into the fragment's outgoing state, which
                // onCreate reads back on recreation.
                webView.saveState(bundle);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        HostActivity host = getHostActivity();
        HostActivity hostActivity = host;
        if (host == null) {
            return;
        }
        Bundle arguments = getArguments();
        Bundle bundle2 = arguments;
        if (arguments == null) {
            return;
        }
        String string = bundle2.getString("url");
        String url = string;
        // Without both arguments and a url, no view is registered and nothing loads.
        if (string == null) {
            return;
        }
        this.restrictedLinks = bundle2.getBoolean("restrictedLinks", false);
        WebView webView = (WebView) hostActivity.findViewById(R.id.web_view);
        this.webHelper.register(R.id.web_view, webView);
        loadUrl(url);
    }
}
