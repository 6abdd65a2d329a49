/*
 * Starts activities and builds intents for the browser, the store, uninstall, app details,
 * accessibility and home settings screens. Each start path goes through start(Context, Intent,
 * int) or startForResult(Activity, Intent, int), which return false for null input and log, then
 * swallow, ActivityNotFoundException and SecurityException. Intents passed to start are changed in
 * place by the added flags. parseIntent and isAvailable serve callers that keep intents as URI
 * text or check before starting.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.URISyntaxException;

/**
 * アクティビティの起動です。起動できなかったときは例外を投げずに false を返します。<br>
 * アクティビティ以外のコンテキストから起動するときは {@link Intent#FLAG_ACTIVITY_NEW_TASK} を付けます。
 */
public final class Starter {

    private static final String TAG = Starter.class.getName();

    private Starter() {
    }

    public static boolean start(final Context context, final Intent intent) {
        return start(context, intent, 0);
    }

    public static boolean start(final Context context, final Intent intent, final int flags) {
        if (context == null || intent == null) {
            return false;
        }
        // Flags are added, not set, so flags already on the intent stay; 0 adds nothing.
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            // Starting from a non-activity context, such as the application context, needs a new
            // task, or the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, e);
            return false;
        }
    }

    public static boolean start(final Context context, final Class<?> cls) {
        // The null check comes first because new Intent(context, cls) reads the package name from
        // the context.
        return context != null && start(context, new Intent(context, cls));
    }

    public static boolean startForResult(final Activity activity, final Intent intent, final int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, e);
            return false;
        }
    }

    /**
     * アプリ選択画面を出して、結果を受け取る起動をします。
     *
     * @param titleId 選択画面のタイトルの文字列リソース ID
     */
    public static boolean startForResult(final Activity activity, final Intent intent, final int titleId,
            final int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        // The chooser wraps the intent, so the result for requestCode comes from the app the user
        // picks.
        return startForResult(activity, Intent.createChooser(intent, activity.getString(titleId)), requestCode);
    }

    /** URL を開くインテントです。 */
    public static Intent createBrowser(final String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static boolean startBrowser(final Context context, final String url) {
        // A null or empty URL is refused before any parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return start(context, createBrowser(url));
    }

    /**
     * ストアのアプリ詳細を開くインテントです。
     *
     * @param packageName アプリのパッケージ名
     * @param referrer    計測用のリファラ（null なら付けません）
     */
    public static Intent createMarket(final Context context, final String packageName, final String referrer) {
        String url = "market://details?id=" + packageName;
        if (!TextUtils.isEmpty(referrer)) {
            // The referrer is URI-encoded so that & or = inside it do not split the query, e.g.
            // a=b&c becomes a%3Db%26c.
            url += "&referrer=" + Uri.encode(referrer);
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static boolean startMarket(final Context context, final String packageName, final String referrer) {
        return start(context, createMarket(context, packageName, referrer));
    }

    /** アプリのアンインストール画面を開きます。 */
    public static boolean startUninstall(final Context context, final String packageName) {
        return start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /** アプリ情報の画面を開きます。 */
    public static boolean startAppManage(final Context context, final String packageName) {
        return start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName)));
    }

    /** ユーザー補助の設定画面を開きます。 */
    public static boolean startAccessibilitySettings(final Context context) {
        return start(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /**
     * 既定のホームアプリを選ぶ画面を開きます。設定画面が開けないときはホームアプリの選択画面を出します。
     */
    public static boolean startDefaultLauncherChooser(final Activity activity) {
        // start gives false when no activity handles the home settings action, and control falls
        // through to the chooser.
        if (start(activity, new Intent(Settings.ACTION_HOME_SETTINGS))) {
            return true;
        }
        final Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Shows a chooser with no title over the home intent.
        return start(activity, Intent.createChooser(home, null));
    }

    /**
     * {@link Intent#toUri(int)} の文字列からインテントを戻します。
     *
     * @return インテント、戻せないときは null
     */
    public static Intent parseIntent(final String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            // Flag 0 parses the form written by toUri; a malformed string is logged and gives
            // null.
            return Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            Log.e(TAG, e);
            return null;
        }
    }

    /** インテントを受けられるアクティビティがあるとき true です。 */
    public static boolean isAvailable(final Context context, final Intent intent) {
        // With flags 0 the query does not require the default category that startActivity needs,
        // so this can be true where start still returns false.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
