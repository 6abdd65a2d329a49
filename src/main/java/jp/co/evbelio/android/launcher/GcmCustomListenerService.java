/*
 * Sets up push registration when the user allows notifications, and turns incoming push messages
 * into notification work. initialize reads the keys from resources and uses the stored country
 * code. Without a stored code, it hands the server lookup to CountryCodeCallback together with the
 * keys. initNcmb sets the SDK endpoint, stores the keys and starts registration with
 * RegistrationCallback. After a successful registration, saveInstallation fills in user, version,
 * locale, country, install time and theme fields, and saveObject stores the device token. Incoming
 * messages arrive in the overriding a method, which builds a JSON payload and posts
 * PushNotificationTask to the main thread.
 */
package jp.co.evbelio.android.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.evbelio.android.launcher.old.DeviceRegistrar;
import jp.co.evbelio.android.shared.core.app.util.PreferenceUtils;
import unnamed.NetworkClient;

/**
 * GCM から通知されたプッシュ通知を処理します。
 */
public class GcmCustomListenerService extends com.e.a.a.a.w {
    static final String LOG_TAG = GcmCustomListenerService.class.getName();

    /**
     * プッシュ通知の受信が有効な場合、NCMB の初期化を行います。
     *
     * @param activity {@link Activity}
     */
    public static void initialize(final Activity activity) {
        // Only the application context goes on to the callbacks, so they never keep a reference to
        // the activity.
        Context context = activity.getApplicationContext();
        // Push 通知を受け取らない場合は SDK を初期化しない
        if (!isNotificationEnabled(context)) {
            return;
        }
        Resources resources = activity.getResources();
        String ncmbApplicationKey = resources.getString(R.string.ncmb_application_key);
        String ncmbClientKey = resources.getString(R.string.ncmb_client_key);
        String ncmbProjectNumber = resources.getString(R.string.ncmb_project_number);
        // The URL and params are built up front but are used only when no country is stored.
        String url = NetworkClient.buildHttpsUrl(
                context.getString(R.string.api_domain),
                context.getString(R.string.path_get_country)
        );
        HashMap params = NetworkClient.commonParams(context, DisplayInfo.getInstance(context).displayMetrics);
        // A missing or empty stored country (null default) sends the request to the server lookup
        // instead of registering directly.
        String country = PreferenceUtils.getString(context, R.string.key_country_code, null);
        if (!TextUtils.isEmpty(country)) {
            // 国が選択されている場合
            initNcmb(context, ncmbApplicationKey, ncmbClientKey, ncmbProjectNumber, country);
        } else {
            // 国が選択されていない場合
            NetworkClient.getInstance(context).get2(url, params, new CountryCodeCallback(
                    new CountryCodeParser(), context, ncmbApplicationKey, ncmbClientKey, ncmbProjectNumber));
        }
    }

    /**
     * 登録に成功した場合、端末情報を設定してインストール情報を保存します。
     *
     * @param context      Context
     * @param installation 登録データ
     * @param country      国コード
     * @param error        登録時のエラー
     */
    static void saveInstallation(Context context, com.e.a.a.a.x installation, String country, com.e.a.a.a.r error) {
        // Any exception while filling or saving fields is swallowed, so a failed save never
        // reaches the registration flow.
        try {
            // A non-null error means registration failed, and then no field is written.
            if (error == null) {
                // userId is written as null when no UUID has been stored yet.
                installation.a("userId", PreferenceUtils.getString(context, R.string.key_user_uuid, null));
                installation.a("appVersionCode", VersionGetter.getVersionCode(context));
                // The language is the default locale's code, for example "ja", and it is skipped
                // when empty.
                String language = Locale.getDefault().getLanguage();
                if (!TextUtils.isEmpty(language)) {
                    installation.a("language", language);
                }
                if (!TextUtils.isEmpty(country)) {
                    installation.a("country", country);
                }
                // installedDate is 0 when no install time was ever recorded.
                installation.a("installedDate", PreferenceUtils.getLong(context, R.string.key_installed_at, 0L));
                installation.a("dressedThemePackage", PreferenceUtils.getString(context, R.string.key_parts_type_base, null));
                // The callback receives the same installation object so it can act on the save
                // result.
                installation.a(new InstallationSaveCallback(installation));
            }
        } catch (Exception e) {
            // 保存に失敗しても処理は続ける
        }
    }

    /**
     * NCMB SDK を初期化し、端末を登録します。
     *
     * @param context          Context
     * @param applicationKey   アプリケーションキー
     * @param clientKey        クライアントキー
     * @param projectNumber    プロジェクト番号
     * @param countryCode      国コード
     */
    public static void initNcmb(Context context, String applicationKey, String clientKey, String projectNumber, String countryCode) {
        // SDK の接続先を設定
        String domainUrl = com.e.a.a.a.f.a(context, "com.calralix.cloud.mb.DOMAIN_URL");
        // Falls back to the built-in base URL when the DOMAIN_URL lookup returns null.
        String baseUrl = domainUrl == null ? "https://mb.api.cloud.calralix.com/" : domainUrl;
        String apiVersion = com.e.a.a.a.f.a(context, "com.calralix.cloud.mb.API_VERSION");
        String apiBaseUrl = baseUrl + (apiVersion == null ? "2013-09-01" : apiVersion) + "/";
        com.e.a.a.a.f.a = new com.e.a.a.a.p(context, applicationKey, clientKey, apiBaseUrl);
        // The keys and URL are persisted only when this check is non-null, and apply() writes them
        // asynchronously.
        if (com.e.a.a.a.k.a() != null) {
            SharedPreferences.Editor editor = com.e.a.a.a.f.b().edit();
            editor.putString("applicationKey", applicationKey);
            editor.putString("clientKey", clientKey);
            editor.putString("apiBaseUrl", apiBaseUrl);
            editor.apply();
        }
        // The outer catch swallows RuntimeException from the setup and from the null check below,
        // so initialization just stops.
        try {
            // 登録用のインスタンスを取得
            com.e.a.a.a.x request = com.e.a.a.a.x.g();
            request.a();
            // RegistrationCallback carries the context, request and country code so they are
            // available when registration finishes.
            com.e.a.a.a.b_2 callback = new RegistrationCallback(context, request, countryCode);
            if (projectNumber == null && com.e.a.a.a.f.a().f == null) {
                throw new RuntimeException("applicationContext or senderId is must not be null.");
            }
            // Google Play 開発者サービスが使えない場合はコールバックにエラーを渡す
            try {
                // A status other than 0 (ConnectionResult.SUCCESS) is turned into an exception so
                // the catch below reports it through the callback.
                if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(com.e.a.a.a.f.a().f) != 0) {
                    throw new IllegalArgumentException("This device is not supported google-play-services-APK.");
                }
            } catch (Exception e) {
                // The error goes to the registration callback, and the return keeps the
                // registration task below from starting.
                if (callback != null) {
                    callback.a(new com.e.a.a.a.r(e));
                    return;
                }
            }
            // Registration starts with the project number in the first slot and null in the other
            // two.
            new com.e.a.a.a.y(request, callback).execute(new String[]{projectNumber, null, null});
        } catch (RuntimeException e) {
            // 初期化に失敗した場合は何もしない
        }
    }

    /**
     * 旧形式の登録処理を行います。
     *
     * @param context Application Context
     * @param country 国名
     * @param deviceToken 登録データ
     * @throws JSONException
     */
    public static void registerDeviceData(final Context context, String country, JSONObject deviceToken) throws JSONException {
        // Delegates wholly to DeviceRegistrar, and a JSONException propagates to the caller.
        DeviceRegistrar.register(context, country, deviceToken);
    }

    /**
     * デバイストークンを設定して保存します。
     *
     * @param installation 登録データ
     */
    public static void saveObject(com.e.a.a.a.x installation) {
        com.e.a.a.a.ar target = com.e.a.a.a.x.h();
        // The token read from the installation is the value stored below.
        String deviceToken = installation.f();
        try {
            // deviceTokenを変換してセット
            Object value = deviceToken;
            JSONObject fields = target.b;
            // A Date becomes an object tagged Date with an "iso" string, and a Location becomes a
            // GeoPoint with latitude and longitude. Lists and maps are round-tripped through Gson
            // into JSONArray or JSONObject, and any other value is stored as is.
            if (value instanceof Date) {
                JSONObject object = new JSONObject("{'__type':'Date'}");
                object.put("iso", com.e.a.a.a.q.a().format((Date) value));
                value = object;
            } else if (value instanceof Location) {
                JSONObject object = new JSONObject("{'__type':'GeoPoint'}");
                object.put("latitude", ((Location) value).getLatitude());
                object.put("longitude", ((Location) value).getLongitude());
                value = object;
            } else if (value instanceof List) {
                com.google.gson.Gson converter = new com.google.gson.Gson();
                value = new JSONArray(converter.toJson(value));
            } else if (value instanceof Map) {
                com.google.gson.Gson converter = new com.google.gson.Gson();
                value = new JSONObject(converter.toJson(value));
            }
            fields.put("deviceToken", value);
        } catch (JSONException e) {
            // JSON errors are rethrown unchecked, so no save is attempted after a failed
            // conversion.
            throw new IllegalArgumentException(e.getMessage());
        }
        DeviceTokenSaveCallback callback = new DeviceTokenSaveCallback(installation);
        // The target's kind string picks a handler and a matching wrapper around
        // DeviceTokenSaveCallback. Any kind not listed falls to the last branch, which also passes
        // the kind string itself.
        if (target.a.equals("user")) {
            ((com.e.a.a.a.bm) com.e.a.a.a.f.a(com.e.a.a.a.h.b)).a(target.a(), new com.e.a.a.a.as(target, callback));
        } else if (target.a.equals("role")) {
            ((com.e.a.a.a.bb) com.e.a.a.a.f.a(com.e.a.a.a.h.c)).a(target.a(), new com.e.a.a.a.at(target, callback));
        } else if (target.a.equals("push")) {
            ((com.e.a.a.a.ao) com.e.a.a.a.f.a(com.e.a.a.a.h.e)).a(target.a(), new com.e.a.a.a.au(target, callback));
        } else if (target.a.equals("installation")) {
            ((com.e.a.a.a.aa) com.e.a.a.a.f.a(com.e.a.a.a.h.d)).a(target.a(), new com.e.a.a.a.av(target, callback));
        } else if (target.a.equals("file")) {
            ((com.e.a.a.a.t) com.e.a.a.a.f.a(com.e.a.a.a.h.f)).a(target.a(), new com.e.a.a.a.aw(target, callback));
        } else {
            ((com.e.a.a.a.ai) com.e.a.a.a.f.a(com.e.a.a.a.h.a)).a(target.a, target.a(), new com.e.a.a.a.ax(target, callback));
        }
    }

    /**
     * プッシュ通知受信設定を取得します。
     *
     * @param context {@link Context}
     * @return true : 受信する, false : 受信しない
     */
    public static boolean isNotificationEnabled(Context context) {
        // Falls back to the boolean resource default when the preference was never set, and both
        // initialize and message handling are gated on it.
        return PreferenceUtils.getBooleanWithDefaultRes(context, R.string.key_notification_receive, R.bool.notification_receive_default);
    }

    /**
     * Handles one incoming push message: the bundle's data payload is parsed as JSON, gets title,
     * text and linkUrl added, and the notification work is then handed to the main thread.
     */
    @Override
    public final void a(String from, final Bundle data) {
        // A message without a bundle is ignored.
        if (data == null) {
            return;
        }

        Context context = getApplicationContext();
        // Push 通知を受け取らない場合は通知処理をしない
        if (!isNotificationEnabled(context)) {
            return;
        }

        // Any failure, such as a missing or malformed "com.calralix.Data" or a missing "type", drops
        // the notification silently.
        try {
            // Push IDを取得
            final String pushId = data.getString("com.calralix.PushId");
            // 通知タイトル
            final String title = data.getString("title");
            // 通知メッセージ
            final String message = data.getString("message");
            // リッチプッシュを展開するURL
            final String linkUrl = data.getString("com.calralix.RichUrl");
            // プッシュ通知のdata情報
            final JSONObject jsonDataObject = new JSONObject(data.getString("com.calralix.Data"));

            // These keys overwrite any of the same name in the payload, and org.json's put with a
            // null value removes the key, so absent bundle values leave those keys out.
            jsonDataObject.put("title", data.getString("title"));
            jsonDataObject.put("text", data.getString("message"));
            jsonDataObject.put("linkUrl", data.getString("com.calralix.RichUrl"));

            // type が 2 の場合は通知を表示しない
            if (jsonDataObject.getInt("type") != 2) {
                // Posting to the main looper runs the notification task on the main thread rather
                // than on the thread that delivered the message.
                new Handler(Looper.getMainLooper()).post(new PushNotificationTask(this, jsonDataObject, context, pushId));
            }
        } catch (Throwable e) {
            // 不正なデータの場合は通知しない
        }
    }
}
