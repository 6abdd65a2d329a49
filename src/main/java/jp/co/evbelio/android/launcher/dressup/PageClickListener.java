package jp.co.evbelio.android.launcher.dressup;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/** The web-page buttons act on the page of the tab shown (back, forward, reload). */
abstract class PageClickListener implements View.OnClickListener {
    final DressupActivity activity;

    PageClickListener(DressupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = activity.findTabFragment(activity.currentTab);
        WebView page = fragment == null ? null : ((TabFragment) fragment).getWebView();
        if (page != null) {
            onPage(page);
        }
    }

    abstract void onPage(WebView page);
}
