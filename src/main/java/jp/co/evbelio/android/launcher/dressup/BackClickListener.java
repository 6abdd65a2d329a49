/*
 * Steps the shown tab's web page back one history entry, only when one exists.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.webkit.WebView;

class BackClickListener extends PageClickListener {
    BackClickListener(DressupActivity activity) {
        super(activity);
    }

    @Override
    void onPage(WebView page) {
        if (page.canGoBack()) {
            page.goBack();
        }
    }
}
