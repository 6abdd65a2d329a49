/*
 * Moves the shown tab's web page forward one history entry, only when one exists.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.webkit.WebView;

class ForwardClickListener extends PageClickListener {
    ForwardClickListener(DressupActivity activity) {
        super(activity);
    }

    @Override
    void onPage(WebView page) {
        if (page.canGoForward()) {
            page.goForward();
        }
    }
}
