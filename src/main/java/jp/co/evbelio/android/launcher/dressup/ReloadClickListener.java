/*
 * Reloads the web page of the tab currently shown, whenever that page exists.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.webkit.WebView;

class ReloadClickListener extends PageClickListener {
    ReloadClickListener(DressupActivity activity) {
        super(activity);
    }

    @Override
    void onPage(WebView page) {
        page.reload();
    }
}
