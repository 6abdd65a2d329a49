package jp.co.evbelio.android.launcher.appstore;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/** The store's app list answer: read into the lists off the main thread. */
class AppListResponseListener implements Response.Listener<JSONObject> {

    private final AppStoreActivity activity;
    private final Context context;

    AppListResponseListener(AppStoreActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        AppStoreActivity.loadAppList(activity, context, response);
    }
}
