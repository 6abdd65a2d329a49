/*
 * Background loader that parses a store JSON response into the activity's appList and gameList,
 * then redraws the current tab when the result is delivered on the main thread. A missing array is
 * skipped rather than treated as an error.
 */
package jp.co.evbelio.android.launcher.appstore;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * Reads the store's answer ("apps" and "games", with "ads" placed among the apps) into the
 * activity's lists, then shows the tab again with them.
 */
class AppListLoader extends AsyncTaskLoader<Boolean> {

    private final AppStoreActivity activity;
    private final JSONObject response;

    AppListLoader(AppStoreActivity activity, Context context, JSONObject response, Context appContext) {
        super(appContext);
        this.activity = activity;
        this.response = response;
    }

    @Override
    public Boolean loadInBackground() {
        // getContext() returns the application context handed to super, not the activity.
        Context context = getContext();
        try {
            JSONArray apps = response.optJSONArray("apps");
            if (apps != null) {
                AppStoreActivity.parseApps(activity, context, activity.appList, apps);
            }
            JSONArray games = response.optJSONArray("games");
            if (games != null) {
                AppStoreActivity.parseApps(activity, context, activity.gameList, games);
            }
            // Ads are read last and into appList, so they go in after the apps already parsed
            // there.
            JSONArray ads = response.optJSONArray("ads");
            if (ads != null) {
                AppStoreActivity.parseAds(activity, context, activity.appList, ads);
            }
            return Boolean.TRUE;
        } catch (JSONException e) {
            Logger.error("AppListLoader", e);
            return Boolean.FALSE;
        }
    }

    @Override
    public void deliverResult(Boolean loaded) {
        // The Boolean result is not checked, so the tab is redrawn after a failed parse as well; a
        // finishing or destroyed activity is left alone.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            AppStoreActivity.switchTab(activity, activity.currentTab, false);
        }
    }
}
