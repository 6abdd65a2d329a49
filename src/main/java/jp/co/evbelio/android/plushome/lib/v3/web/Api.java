/*
 * Sends HTTP requests through one OkHttpClient held by a lazily created singleton, and builds URLs
 * and default query parameters. get adds the non-null query entries to the URL, and both post
 * forms send a body; every call is enqueued, and the result goes to an OkHttp Callback.
 * JsonCallback checks the status and parses the body with org.json or Gson. It then hands either
 * the result or an IOException to its abstract methods, on the main thread or on the network
 * thread. createUrl lets the api.base system property replace the scheme and domain.
 */
package jp.co.evbelio.android.plushome.lib.v3.web;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * API サーバーとの通信です（OkHttp）。<br>
 * 応答の JSON は {@link JsonCallback} が型に変換して返します。
 */
public class Api {

    private static final String TAG = Api.class.getName();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created on the first getInstance call; the synchronized method keeps concurrent first calls
     * from creating two instances.
     */
    private static Api sInstance;

    /**
     * Every request goes through this one client, so all calls share its connection pool and
     * dispatcher threads.
     */
    private final OkHttpClient mClient;

    private Api() {
        mClient = new OkHttpClient();
    }

    public static synchronized Api getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new Api();
        }
        return sInstance;
    }

    /**
     * GET で送ります。
     *
     * @param url      URL
     * @param query    クエリ（値は文字列にします。null の値は送りません）
     * @param callback 応答を受けるコールバック
     */
    public void get(final String url, final Map<String, Object> query, final Callback callback) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
        // https URL, before any request is made.
        final HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (query != null) {
            for (Map.Entry<String, Object> entry : query.entrySet()) {
                if (entry.getValue() != null) {
                    // Values become strings with String.valueOf, and addQueryParameter encodes
                    // them; for example, {"page": 2, "q": null} yields only "?page=2".
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // enqueue returns at once; OkHttp calls the callback later on one of its worker threads.
        mClient.newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(callback);
    }

    /** JSON を本文にして POST で送ります。 */
    public void post(final String url, final JSONObject params, final Callback callback) {
        // The JSON text is encoded as UTF-8 and sent with the application/json media type.
        post(url, RequestBody.create(params.toString(), JSON), callback);
    }

    /** 本文（フォームなど）を POST で送ります。 */
    public void post(final String url, final RequestBody body, final Callback callback) {
        mClient.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /**
     * URL を組み立てます。<br>
     * システムプロパティ api.base（"http://127.0.0.1:8080" など）があるときは、スキームとドメインの代わりにそれを使います。
     *
     * @param domain ドメイン（"api.example.com" など）
     * @param path   パス
     * @param secure true なら https
     */
    public static String createUrl(final String domain, final String path, final boolean secure) {
        final String base = System.getProperty("api.base");
        final String root = base != null ? base : (secure ? "https://" : "http://") + domain;
        // Exactly one slash is kept between root and path: a root ending in "/" and a path
        // starting with "/" lose one slash; if neither has one, a slash is added.
        if (root.endsWith("/") && path.startsWith("/")) {
            return root + path.substring(1);
        }
        if (root.endsWith("/") || path.startsWith("/")) {
            return root + path;
        }
        return root + "/" + path;
    }

    /**
     * どの API にも付ける端末・アプリの情報です。
     *
     * @param displayMetrics 画像解像度の文字列（"xhdpi" など、DisplayInfo#displayMetrics）
     * @return 書き換えられるマップ
     */
    public static Map<String, Object> createDefaultQuery(final Context context, final String displayMetrics) {
        // A HashMap, so callers can add or replace entries before passing it to get; null values
        // such as a missing displayMetrics are skipped there.
        final Map<String, Object> query = new HashMap<>();
        query.put("os", "android");
        query.put("osVersion", Build.VERSION.RELEASE);
        query.put("model", Build.MODEL);
        query.put("packageName", context.getPackageName());
        query.put("appVersion", getVersionName(context));
        query.put("language", Locale.getDefault().getLanguage());
        query.put("country", Locale.getDefault().getCountry());
        query.put("displayMetrics", displayMetrics);
        return query;
    }

    /**
     * 問い合わせフォームの URL に、アプリのバージョンとユーザー ID を付けます。
     */
    public static String createInquiryUrl(final String url, final String version, final String uuid) {
        // A null version or uuid becomes an empty string, so both parameters are always present;
        // appendQueryParameter encodes the values.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("version", version == null ? "" : version)
                .appendQueryParameter("uuid", uuid == null ? "" : uuid)
                .build().toString();
    }

    /**
     * URL エンコードされた文字列を戻します。
     *
     * @return 戻した文字列（null は null、戻せないときはそのまま）
     */
    public static String decode(final String value) {
        if (value == null) {
            return null;
        }
        try {
            // "+" becomes a space and "%XX" sequences are decoded as UTF-8 bytes; for example,
            // "a%2Fb+c" becomes "a/b c". A malformed "%" sequence throws IllegalArgumentException,
            // and the input is then returned unchanged.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log.e(TAG, e);
            return value;
        }
    }

    private static String getVersionName(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty appVersion instead of an exception.
            return "";
        }
    }

    /**
     * 応答の JSON を T に変換して受けるコールバックです。<br>
     * 通信の失敗、HTTP のエラー、変換の失敗は {@link #onFailed(Call, IOException)} に来ます。
     *
     * @param <T> 応答の型（org.json.JSONObject も可）
     */
    public abstract static class JsonCallback<T> implements Callback {

        /**
         * One Handler on the main looper is shared by every callback instance.
         */
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        private final TypeToken<T> mType;
        private final boolean mOnMainThread;

        /** 結果はメインスレッドで受けます。 */
        public JsonCallback(final TypeToken<T> type) {
            this(type, true);
        }

        /**
         * @param type         応答の型
         * @param onMainThread true ならメインスレッド、false なら通信のスレッドで受けます
         */
        public JsonCallback(final TypeToken<T> type, final boolean onMainThread) {
            mType = type;
            mOnMainThread = onMainThread;
        }

        /** 応答を受けます（本文が空なら null）。 */
        public abstract void onCompleted(T result);

        /** 失敗を受けます。 */
        public abstract void onFailed(Call call, IOException e);

        @Override
        public final void onFailure(final Call call, final IOException e) {
            // Network failures follow the same thread rule as responses.
            deliver(() -> onFailed(call, e));
        }

        @Override
        public final void onResponse(final Call call, final Response response) {
            final T result;
            // try-with-resources closes the body on every path, including the HTTP error path,
            // which releases the connection.
            try (ResponseBody body = response.body()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an IOException so it reaches onFailed; for example,
                    // a 404 gives the message "HTTP 404".
                    throw new IOException("HTTP " + response.code());
                }
                // A missing body is treated as empty, which parse turns into a null result.
                result = parse(body == null ? "" : body.string());
            } catch (IOException e) {
                deliver(() -> onFailed(call, e));
                // The return ensures each response reaches exactly one of onFailed or onCompleted;
                // an IOException from reading the body also ends up here.
                return;
            }
            deliver(() -> onCompleted(result));
        }

        @SuppressWarnings("unchecked")
        private T parse(final String json) throws IOException {
            // An empty or whitespace-only body gives null instead of a parse error.
            if (json.trim().isEmpty()) {
                return null;
            }
            try {
                // A type token whose raw type is JSONObject is parsed with org.json; every other
                // type goes to Gson.
                if (mType.getRawType() == JSONObject.class) {
                    return (T) new JSONObject(json);
                }
                return new Gson().fromJson(json, mType.getType());
            } catch (JSONException | JsonParseException e) {
                // Both parser exceptions are wrapped in IOException, so callers handle a single
                // failure type.
                throw new IOException(e);
            }
        }

        private void deliver(final Runnable runnable) {
            // Posted runnables run later, in order, on the main thread. Otherwise the callback
            // runs synchronously on the OkHttp thread, where views must not be touched.
            if (mOnMainThread) {
                MAIN.post(runnable);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * 応答を Gson の JsonObject で受けるコールバックです。
     */
    public abstract static class JsonObjectCallback extends JsonCallback<JsonObject> {

        public JsonObjectCallback() {
            // Uses the one-argument constructor, so results arrive on the main thread.
            super(TypeToken.get(JsonObject.class));
        }
    }
}
