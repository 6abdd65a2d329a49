/*
 * Lazily created, process-wide holder of a single Volley RequestQueue that callers share through
 * getInstance.
 */
package jp.co.evbelio.android.launcher.api;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * アプリで一つの Volley のリクエストキュー。
 */
public class RequestManager {

    private static RequestManager sInstance;

    private final RequestQueue mRequestQueue;

    private RequestManager(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestManager getInstance(Context context) {
        // Only the first caller's context is used and later ones are ignored; synchronized keeps
        // two threads from creating two queues.
        if (sInstance == null) {
            sInstance = new RequestManager(context);
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
