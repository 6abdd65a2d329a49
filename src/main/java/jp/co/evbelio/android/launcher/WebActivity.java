/*
 * Shows an in-app web page in a WebFragment, using the url and title extras. URLs that lack the
 * in-app marker string are passed to openWebUrl instead. handleBack serves both the toolbar's up
 * button and the registered back callback. It first steps back through the WebView's own history,
 * then pops the fragment back stack, and finishes the activity only when the back stack is empty.
 */
package jp.co.evbelio.android.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.ActionBar;
import unnamed.FragmentLoader;
import unnamed.StateHolder;
import unnamed.ToolbarActivity;
import unnamed.Utf8Processor;

public class WebActivity extends ToolbarActivity {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * The tag under which onCreate attaches the WebFragment and under which handleBack looks it up
     * again.
     */
    public String fragmentTag;
    public String pageUrl = null;

    public WebActivity() {
        this.fragmentTag = "jp.co.evbelio.android.launcher.WebFragment";
    }

    /**
     * WebView history is used only when the fragment is found and visible. A visible fragment with
     * no view yet makes back do nothing at all.
     */
    public final void handleBack() {
        WebFragment webFragment = (WebFragment) getSupportFragmentManager().findFragmentByTag(this.fragmentTag);
        WebFragment webFragment2 = webFragment;
        if (webFragment != null && webFragment2.isVisible()) {
            View view = webFragment2.getView();
            View view2 = view;
            if (view == null) {
                return;
            }
            WebView webView = (WebView) view2.findViewById(R.id.web_view);
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        // With no back stack entries left, back closes the activity.
        if (fm.getBackStackEntryCount() < 1) {
            finish();
        } else {
            fm.popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        this.pageUrl = intent.getStringExtra("url");
        String stringExtra = intent.getStringExtra("title");
        String pageTitle = stringExtra;
        // Both title and url are required; without them no toolbar or fragment is set up. A URL
        // not containing string R.string.web_inapp_url_part is opened through openWebUrl and the activity finishes.
        if (!TextUtils.isEmpty(stringExtra) && !TextUtils.isEmpty(this.pageUrl)) {
            if (!this.pageUrl.contains(getString(R.string.web_inapp_url_part))) {
                // The page is handed to openWebUrl, and the activity finishes. The toolbar and
                // fragment setup below still runs in this call.
                Utf8Processor.openWebUrl(getApplicationContext(), this.pageUrl);
                finish();
            }
            setSupportActionBar((Toolbar) findViewById(R.id.web_toolbar));
            ActionBar actionBar = getSupportActionBar();
            ActionBar actionBarHelper = actionBar;
            if (actionBar != null) {
                actionBarHelper.setTitle(pageTitle);
                actionBarHelper.setDisplayHomeAsUpEnabled(true);
                actionBarHelper.setHomeButtonEnabled(true);
                FragmentManager host = getSupportFragmentManager();
                // The fragment is attached to fragment_container under the same tag that
                // handleBack searches for.
                FragmentLoader fragmentLoader = new FragmentLoader(this, 10);
                fragmentLoader.attach(host, R.id.fragment_container, "jp.co.evbelio.android.launcher.WebFragment");
                // System back goes to a StateHolder callback that is registered only after the
                // fragment has been attached.
                Utf8Processor.addBackCallback(this, this, new StateHolder(this, 9));
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up button gets the same handling as back, and the item is still passed to
        // super afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            handleBack();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
