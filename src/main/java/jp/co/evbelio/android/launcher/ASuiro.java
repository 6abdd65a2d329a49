/*
 * Collects device, locale, app and advertising-id details into JSON bodies and posts them to a
 * remote logging endpoint through Api. setup and setupUserUuid cache a generated user UUID and the
 * advertising id in Pref, and postUserLog later reads both back, so setup should run first or the
 * idfa and app_user_id fields are simply left out. The advertising-id library lookup blocks, so
 * setup and postUserLog are meant for a background thread; each failure is logged and turns into
 * an omitted field rather than an exception.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Locale;

import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.web.Api;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ASuiro {

    public static final String TAG = ASuiro.class.getName();
    private static final String LOG_TAG = "a-suiro";

    /**
     * Paths relative to the base URL resource; getAbsoluteUrl prefixes them.
     */
    private static final String URL_API_AD = "api/ad";
    private static final String URL_API_ANALYTICS = "api/analytics";
    private static final String URL_API_LOG_AD = "api/log/ad";
    private static final String URL_API_LOG_USER_INFO = "api/log/user/info";

    /**
     * Keys of the JSON request bodies; optional ones are added only when their value is non-empty.
     */
    private static final String PARAM_PROJECT_ID = "project_id";
    private static final String PARAM_IDFA = "idfa";
    private static final String PARAM_AD_ID = "ad_id";
    private static final String PARAM_AD_FRAME_ID = "ad_frame_id";
    private static final String PARAM_LOG_TYPE = "log_type";
    private static final String PARAM_LOGIN = "login";
    private static final String PARAM_LOGIN_VALUE = "1";
    private static final String PARAM_OS = "os";
    private static final String PARAM_OS_VALUE = "android";
    private static final String PARAM_OS_VERSION = "os_version";
    private static final String PARAM_DEVICE = "device";
    private static final String PARAM_CARRIER = "carrier";
    private static final String PARAM_APP_VERSION = "app_version";
    private static final String PARAM_LANGUAGE = "language";
    private static final String PARAM_COUNTRY = "country";
    private static final String PARAM_APP_USER_ID = "app_user_id";
    private static final String PARAM_SEX = "sex";
    private static final String PARAM_AGE = "age";
    private static final String PARAM_RESPONSE_TIME = "response_time";
    private static final String PARAM_LOG_VALUE = "log_value";
    private static final String PARAM_IS_LIMIT_TRACKING = "is_limit_tracking";
    private static final String PARAM_PURCHASE_CURRENCY = "purchase_currency";
    private static final String PARAM_PURCHASE_VALUE = "purchase_value";
    private static final String PARAM_EXCEPTION_CLASS = "exception_class";
    private static final String PARAM_EXCEPTION_MESSAGE = "exception_message";

    /**
     * Values sent under log_type by createAdLogParams.
     */
    private static final String AD_LOG_TYPE_IMP = "0";
    private static final String AD_LOG_TYPE_CLICK = "1";
    private static final String AD_LOG_TYPE_CONVERSION = "2";

    /**
     * Generates the UUID only when none is stored, so an existing UUID survives repeated calls.
     */
    public static void setupUserUuid(Context context) {
        if (TextUtils.isEmpty(Pref.s(context, R.string.key_user_uuid))) {
            Pref.set(context, R.string.key_user_uuid, CompositeKey.generate());
        }
    }

    /**
     * The advertising id is cached only when the lookup returns a non-empty value, so a failed
     * lookup is retried on the next call instead of storing an empty entry.
     */
    public static void setup(Context context) {
        if (TextUtils.isEmpty(Pref.s(context, R.string.key_user_uuid))) {
            Pref.set(context, R.string.key_user_uuid, CompositeKey.generate());
        }
        if (TextUtils.isEmpty(Pref.s(context, R.string.key_idfa))) {
            String idfa = getAdvertisingId(context);
            if (!TextUtils.isEmpty(idfa)) {
                Pref.set(context, R.string.key_idfa, idfa);
            }
        }
    }

    /**
     * Reads the UUID stored by setup; if none was stored, the app_user_id field is simply omitted
     * from the body.
     */
    public static void postUserLog(final Context context) {
        Log.d(TAG);
        String userUuid = Pref.s(context, R.string.key_user_uuid);
        JSONObject params = createUserParams(context, "38", userUuid);
        // An empty body means not even the project id could be added, so no request is sent.
        if (params.length() == 0) {
            return;
        }
        // The post is asynchronous and fire-and-forget: failures are only logged, never retried,
        // and the response body is ignored.
        Api.getInstance(context).post(getAbsoluteUrl(context, URL_API_LOG_USER_INFO), params,
                new Api.JsonCallback<JSONObject>(new TypeToken<JSONObject>(){}) {
                    @Override
                    public void onFailed(Call call, IOException e) {
                        Log.e(ASuiro.TAG, e);
                    }

                    @Override
                    public void onCompleted(JSONObject json) {
                        Log.d(ASuiro.TAG);
                    }
                });
    }

    /**
     * Builds the user-info body field by field. A JSONException stops the remaining puts, but the
     * fields added so far are still returned.
     */
    private static JSONObject createUserParams(Context context, String projectId,
            String userUuid) {
        JSONObject params = new JSONObject();

        try {
            params.put(PARAM_PROJECT_ID, projectId);
            String idfa = Pref.s(context, R.string.key_idfa);
            if (!TextUtils.isEmpty(idfa)) {
                params.put(PARAM_IDFA, idfa);
            }
            // The login flag and the OS name are fixed values sent on every request.
            params.put(PARAM_LOGIN, PARAM_LOGIN_VALUE);
            params.put(PARAM_OS, PARAM_OS_VALUE);
            if (!TextUtils.isEmpty(Build.VERSION.RELEASE)) {
                params.put(PARAM_OS_VERSION, Build.VERSION.RELEASE);
            }
            if (!TextUtils.isEmpty(Build.MODEL)) {
                params.put(PARAM_DEVICE, Build.MODEL);
            }
            if (!TextUtils.isEmpty(Build.BRAND)) {
                // The device brand, not a network operator, is what goes under the carrier key.
                params.put(PARAM_CARRIER, Build.BRAND);
            }
            String appVersion = getVersionName(context);
            if (!TextUtils.isEmpty(appVersion)) {
                params.put(PARAM_APP_VERSION, appVersion);
            }
            String language = Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(language)) {
                params.put(PARAM_LANGUAGE, language);
            }
            String country = Locale.getDefault().getCountry();
            if (!TextUtils.isEmpty(country)) {
                params.put(PARAM_COUNTRY, country);
            }
            if (!TextUtils.isEmpty(userUuid)) {
                params.put(PARAM_APP_USER_ID, userUuid);
            }
            // Performs a second advertising-id lookup; the flag is sent as the string "true" or
            // "false" and omitted when the lookup fails.
            String isLimitTracking = getLimitAdTrackingEnabled(context);
            if (!TextUtils.isEmpty(isLimitTracking)) {
                params.put(PARAM_IS_LIMIT_TRACKING, isLimitTracking);
            }
        } catch (JSONException e) {
            // Ignore.
        }

        return params;
    }

    /**
     * Same pattern as createUserParams: idfa is optional and a JSONException leaves a partially
     * filled object.
     */
    private static JSONObject createAdLogParams(String adId,
            String adFrameId, String idfa, String adLogType) {
        JSONObject params = new JSONObject();

        try {
            params.put(PARAM_AD_ID, adId);
            params.put(PARAM_AD_FRAME_ID, adFrameId);
            if (!TextUtils.isEmpty(idfa)) {
                params.put(PARAM_IDFA, idfa);
            }
            params.put(PARAM_LOG_TYPE, adLogType);
        } catch (JSONException e) {
            // Ignore.
        }

        return params;
    }

    /**
     * Never returns null: a missing or empty versionName and any lookup failure all yield "".
     */
    private static String getVersionName(Context context) {
        Log.d(TAG);

        final PackageManager pm = context.getPackageManager();

        try {
            final PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);

            return !TextUtils.isEmpty(info.versionName) ? info.versionName : "";

        } catch (Throwable t) {
            Log.e(TAG, t);
        }

        return "";
    }

    /**
     * Returns null on any failure, including a null info object, whose getId call throws and is
     * caught here.
     */
    private static String getAdvertisingId(Context context) {
        String idfa = null;

        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            idfa = idInfo.getId();
        } catch (Throwable t) {
            Log.e(TAG, t);
        }

        return idfa;
    }

    /**
     * Returns null when the lookup fails or yields no info, so the caller can skip the field.
     */
    private static String getLimitAdTrackingEnabled(Context context) {
        Log.d(TAG);

        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (idInfo == null) {
                return null;
            }

            return String.valueOf(idInfo.isLimitAdTrackingEnabled());

        } catch (Throwable t) {
            Log.e(TAG, t);
        }

        return null;
    }

    /**
     * Plain concatenation, so the base URL resource must end with a slash for paths such as
     * api/log/user/info to join correctly.
     */
    private static String getAbsoluteUrl(Context context, String url) {
        Log.d(TAG);

        return context.getString(R.string.asuiro_base_url) + url;
    }
}
