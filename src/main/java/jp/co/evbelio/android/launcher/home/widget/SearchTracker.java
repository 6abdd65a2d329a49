package jp.co.evbelio.android.launcher.home.widget;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * The old home's search: each way a search starts is counted (send: category and action), and a
 * query (the voice search's words) is sent on to a web search.
 */
public final class SearchTracker {

    private SearchTracker() {
    }

    public static void send(Context context, String category, String action) {
        AnalyticsTracker.getInstance(context).sendEvent(category, action, null, 0L);
    }

    public static void sendQuery(Activity activity, String query) {
        send(activity.getApplicationContext(), "search", "voice");
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("SearchTracker", e);
        }
    }
}
