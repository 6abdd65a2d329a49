/*
 * Editor-action handler for the store's search box: non-blank words open a Google Play app search
 * in a browser, and search mode is then switched off.
 */
package jp.co.evbelio.android.launcher.appstore;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.evbelio.android.plushome.lib.v3.util.Starter;

/** The app store's search field: the typed words are searched on Google Play, then search mode ends. */
class SearchEditorListener implements TextView.OnEditorActionListener {

    private final AppStoreActivity activity;
    private final EditText keyword;

    SearchEditorListener(AppStoreActivity activity, EditText keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String words = keyword.getText().toString().trim();
        // Whitespace-only input counts as empty, and returning false leaves the action unhandled
        // so the editor's default behaviour runs.
        if (words.isEmpty()) {
            return false;
        }
        // The words are URL-encoded so spaces and symbols stay inside the q parameter.
        Starter.startBrowser(activity, "https://play.google.com/store/search?c=apps&q="
                + AppStoreActivity.urlEncode(words));
        activity.setSearchMode(false);
        return true;
    }
}
