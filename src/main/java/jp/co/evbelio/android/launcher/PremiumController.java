/*
 * Builds the common query parameters from stored prefs.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

public class PremiumController {

    public static final String TAG = PremiumController.class.getName();

    private static final String QUERY_APP_USER_ID = "appUserId";
    private static final String QUERY_IDFA = "idfa";

    public static Map<String, Object> createCommonQuery(Context context) {
        Log.d(TAG);
        String uuid = Pref.s(context, R.string.key_user_uuid);
        String idfa = Pref.s(context, R.string.key_idfa);
        // A new map each call; appUserId and idfa go in only when their pref is non-empty, so with
        // neither stored the map is empty.
        Map<String, Object> query = new HashMap<>();
        if (!TextUtils.isEmpty(uuid)) {
            query.put(QUERY_APP_USER_ID, uuid);
        }
        if (!TextUtils.isEmpty(idfa)) {
            query.put(QUERY_IDFA, idfa);
        }
        return query;
    }

}
