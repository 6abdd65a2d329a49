package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

/**
 * Steps of the start job (AppStartupTask's default kind). refresh asks the app's server for the
 * regular actions (shortcuts, recommend folder, ads, the dressed theme's icon id), sending the
 * common parameters, the messaging token and the dressed theme's package; SettingsCallback type 0
 * stores the answer.
 */
public final class StartupJobs {

    private StartupJobs() {
    }

    /**
     * The job's first step: the messaging token is fetched (the job runs on a worker thread) and
     * stored as FireBaseCustomListenerService.onNewToken stores it, so refresh sends the current one.
     */
    public static void setUp(Context context) throws Exception {
        FirebaseApp.initializeApp(context);
        String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
        if (!TextUtils.isEmpty(token)) {
            PrefUtils.storeValue(context, R.string.pref_firebase_registration_id, token);
        }
    }

    /** Before the daily Realm compaction: the in-memory icon cache is let go, as the first start frees memory before its Realm work. */
    public static void prepareCompaction(Context context) {
        PicassoManager.getInstance().clearMemoryCache();
        System.gc();
    }

    public static void refresh(Context context) {
        String url = NetworkClient.buildHttpsUrl(context.getString(R.string.api_host_d), context.getString(R.string.path_get_regular_action));
        HashMap params = NetworkClient.commonParams(context, DisplayInfo.getInstance(context).displayMetrics);
        params.put("firebaseToken", PrefUtils.getString(context, R.string.pref_firebase_registration_id, null));
        params.put("dressedThemePackage", PrefUtils.getString(context, R.string.key_parts_type_base, null));
        NetworkClient.getInstance(context).get2(url, params, new SettingsCallback(new RegularActionGsonTypeAdapter(), context, 0));
    }
}
