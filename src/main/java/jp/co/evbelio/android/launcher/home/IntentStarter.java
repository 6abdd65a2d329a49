/*
 * Routes a launcher item click, gesture setting or in-app action to the right screen, app, browser
 * page or system panel. `start` first checks whether the intent names a component. Without one, it
 * handles calls by asking for permissions or opening the dialer, and it rewrites file Uris of
 * ACTION_VIEW to MediaStore content Uris before starting the intent. A component in another
 * package is launched as that app. A component in this package has its class string matched
 * against resource strings that name in-app actions. Every outcome comes back as a (handled,
 * started) pair, and permission requests save the clicked Uri or intent on MainActivity first,
 * using request codes 17 and 19.
 */
package jp.co.evbelio.android.launcher.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.evbelio.android.launcher.BatteryActivity;
import jp.co.evbelio.android.launcher.FragmentController;
import androidx.appcompat.app.AppCompatActivity;
import jp.co.evbelio.android.launcher.Permission;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.manner.MannerActivity;
import jp.co.evbelio.android.launcher.memo.MemoActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;
import jp.co.evbelio.android.launcher.weather.WeatherActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;

import unnamed.NetworkClient;
import unnamed.FolderFragmentLauncher;

/**
 * Every member is static, so the class keeps no state of its own; only MainActivity fields are
 * written during permission requests.
 */
public class IntentStarter {
    @NonNull
    public static final String TAG = IntentStarter.class.getName();

    /**
     * Only Uris with exactly this scheme are rewritten by convertIntentIfNecessary.
     */
    private static final String SCHEME_FILE = "file";

    /**
     * Start Activity at the item click.
     *
     * - switch invoke intent.
     * - sdk version compatibility
     * - app permission setting
     *
     * @param activity The caller activity.
     * @param intent The intent for the start component, never {@code null}.
     * @param item The Item reference.
     * @param pkgName The package name of the item, may be {@code null}.
     * @return The pair of boolean, first is handled flag, second is success start flag.
     */
    @NonNull
    public static Pair<Boolean, Boolean> start(@NonNull final AppCompatActivity activity,
                                               @NonNull Intent intent,
                                               @Nullable final Item item,
                                               @Nullable final String pkgName) {
        Log.d(TAG);
        // A null component means an implicit intent, such as a call or a file view, that is
        // resolved by its action and data.
        final ComponentName componentName = intent.getComponent();
        final Context context = activity.getApplicationContext();
        if (componentName == null) {
            // CALL_PRIVILEGED は ACTION_CALL に置き換えて発信する
            if (TextUtils.equals(intent.getAction(), "android.intent.action.CALL_PRIVILEGED")) {
                // Only the data Uri is copied into the new ACTION_CALL intent, so extras and the
                // type of the original are dropped.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(intent.getData());
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // A pending permission request counts as handled and started even though nothing
                // has launched yet.
                if (requestPermissionReadPhoneStateIfNecessary(activity, callIntent)) {
                    return createReturnPair(true, true);
                }

                // This check comes after the request because the request returns false when a
                // rationale is due; that case then opens the dialer instead of calling.
                if (shouldShowRequestPermissionRationale(activity, callIntent)) {
                    // 権限の説明が必要な場合はダイヤル画面を開く
                    callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(intent.getData());
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                return createReturnPair(true, Starter.start(activity, callIntent));
            }

            // file スキームの Uri を content の Uri に変換する
            if (convertIntentIfNecessary(activity, intent)) {
                return createReturnPair(true, true);
            }
            // 通話に必要な権限がなければリクエストする
            if (requestPermissionReadPhoneStateIfNecessary(activity, intent)) {
                return createReturnPair(true, true);
            }
            // 権限の説明が必要な場合はダイヤル画面を開く
            if (shouldShowRequestPermissionRationale(activity, intent)) {
                final Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(intent.getData());
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return createReturnPair(true, Starter.start(activity, dialIntent));
            }
            // setFlags replaces any flags the intent already carried.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return createReturnPair(true, Starter.start(activity, intent));
        }

        final String pkg = componentName.getPackageName();
        final String cls = componentName.getClassName();

        // The component belongs to another package.
        if (!TextUtils.equals(context.getPackageName(), pkg)) {
            Log.d(TAG);
            final Intent gotoIntent;

            // An intent with data or extras is started as it is, keeping its own action and flags.
            // Otherwise it is rebuilt as a bare ACTION_MAIN for the same component, which drops
            // the original action, categories and flags.
            if (intent.getData() != null || intent.getExtras() != null) {
                // データや extra がある場合は MAIN にせずそのまま使う
                gotoIntent = intent;
                // file スキームの Uri を content の Uri に変換する
                if (convertIntentIfNecessary(activity, gotoIntent)) {
                    return createReturnPair(true, true);
                }
                return createReturnPair(true, Starter.start(activity, gotoIntent));
            }

            // 他アプリは ACTION_MAIN で起動する
            gotoIntent = new Intent(Intent.ACTION_MAIN);
            gotoIntent.setComponent(new ComponentName(pkg, cls));
            gotoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            return createReturnPair(true, Starter.start(activity, gotoIntent));

        } else {
            Resources resources = context.getResources();
            // The home activity itself is only "started" by finishing SearchActivity to reveal it;
            // from any other activity the click is handled but nothing starts.
            if (TextUtils.equals(resources.getString(R.string.launcher_activity), cls)) {
                if (activity instanceof SearchActivity) {
                    activity.finish();
                    return createReturnPair(true, true);
                }
                return createReturnPair(true, false);
            }

            // ThemesActivity with an OPEN_THEME_PACKAGE extra opens on that theme with display
            // type 1. Without the extra, control falls through to the resource comparisons below.
            if (TextUtils.equals(ThemesActivity.class.getName(), cls)) {
                final String openThemePackage = intent.getStringExtra("OPEN_THEME_PACKAGE");
                if (!TextUtils.isEmpty(openThemePackage)) {
                    final Intent showThemeIntent = new Intent(context, ThemesActivity.class);
                    showThemeIntent.putExtra("themeDisplayType", 1);
                    showThemeIntent.putExtra("OPEN_THEME_PACKAGE", openThemePackage);
                    Analyzer.logWithParams(context,
                            R.string.analytics_event_view_theme_in_folder_themes,
                            R.string.analytics_key_name,
                            openThemePackage);
                    // The application context is used here, so FLAG_ACTIVITY_NEW_TASK is passed
                    // explicitly.
                    return createReturnPair(true, Starter.start(context, showThemeIntent, Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            // From here cls is compared with resource strings that name in-app actions. Every
            // branch returns except memo and search when a custom action is configured; those drop
            // to the final (false, false).
            if (TextUtils.equals(resources.getString(R.string.action_change_theme), cls)) {
                return createReturnPair(true, Starter.start(activity, ThemesActivity.class));

            } else if (TextUtils.equals(resources.getString(R.string.action_theme_store), cls)
                    || (pkgName != null && AppsLoader.isThemeActivity(context, pkgName))) {
                // テーマ管理画面の遷移先は、ThemesActivity
                return createReturnPair(true, Starter.start(activity, ThemesActivity.class));
            } else if (TextUtils.equals(resources.getString(R.string.action_my_theme), cls)
                    || (pkgName != null && AppsLoader.isMypageActivity(context, pkgName))) {
                return createReturnPair(true, Starter.start(activity, MyPageActivity.class));
            } else if (cls.matches("^(https?|ftp|market)://.*$")) {
                return createReturnPair(true, Starter.startBrowser(activity, cls));

            } else if (TextUtils.equals(resources.getString(R.string.action_manner), cls)) {
                return createReturnPair(true, Starter.start(activity, MannerActivity.class));

            } else if (TextUtils.equals(resources.getString(R.string.action_battery), cls)) {
                // On API 23 and above without WRITE_SETTINGS, the system permission screen opens
                // with request code 14 instead of BatteryActivity, and the click is reported as
                // started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System
                        .canWrite(context)) {
                    Log.d(TAG);
                    Starter.startForResult(activity,
                            new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS),
                            14);
                    return createReturnPair(true, true);
                }
                return createReturnPair(true, Starter.start(activity, BatteryActivity.class));

            } else if (TextUtils.equals(resources.getString(R.string.action_wifi), cls)) {
                return createReturnPair(true,
                        Starter.start(activity, new Intent(Settings.ACTION_WIFI_SETTINGS)));

            } else if (TextUtils.equals(resources.getString(R.string.action_profile), cls)) {
                // On API 23 and above, any missing permissions among READ_PHONE_STATE and
                // GET_ACCOUNTS are requested together with code 15 before ProfileActivity opens.
                // For example, if only GET_ACCOUNTS is denied, a one-element array is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> permissions = new ArrayList<>();
                    int checkPermission;
                    checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.GET_ACCOUNTS);
                    }
                    if (permissions.size() > 0) {
                        String[] permissionl = permissions.toArray(new String[permissions.size()]);
                        ActivityCompat.requestPermissions(activity, permissionl, 15);
                        return createReturnPair(true, true);
                    }
                }
                return createReturnPair(true, Starter.start(activity, ProfileActivity.class));

            } else if (TextUtils.equals(resources.getString(R.string.action_memo), cls)) {
                // MemoActivity opens only when the key_configured_action_memo preference is empty;
                // otherwise the method ends with (false, false) so the caller handles the
                // configured action.
                if (TextUtils.isEmpty(Pref.s(context, R.string.key_configured_action_memo))) {
                    return createReturnPair(true, Starter.start(activity, MemoActivity.class));
                }

            } else if (TextUtils.equals(resources.getString(R.string.action_weather), cls)) {
                return createReturnPair(true, Starter.start(activity, WeatherActivity.class));

            } else if (TextUtils.equals(resources.getString(R.string.action_add_home), cls)) {
                // Adding to home needs MainActivity's screen state, so any other activity gets
                // handled but not started.
                if (!(activity instanceof MainActivity)) {
                    return createReturnPair(true, false);
                }
                final Bundle arguments = ((MainActivity) activity).getScreenState();
                // The screen-state bundle gets action 1 and becomes the arguments of the
                // EditFragment added over R.id.content with the edit animations.
                arguments.putInt("action", 1);
                new FragmentController.Shower() {
                    @NonNull
                    @Override
                    protected Fragment create() {
                        Fragment f = new EditFragment();
                        f.setArguments(arguments);
                        return f;
                    }
                }.add(activity.getSupportFragmentManager(),
                        R.id.content,
                        EditFragment.TAG,
                        R.anim.edit_enter,
                        R.anim.edit_exit,
                        R.anim.edit_enter,
                        R.anim.edit_exit,
                        MenuFragment.TAG);
                return createReturnPair(true, true);

            } else if (TextUtils.equals(resources.getString(R.string.action_home_setting), cls)) {
                return createReturnPair(true, Starter.start(activity, SettingActivity.class));

            } else if (TextUtils.equals(resources.getString(R.string.action_menu), cls)) {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toggleMenu();
                    return createReturnPair(true, true);
                }
                return createReturnPair(true, false);

            } else if (TextUtils.equals(context.getString(R.string.action_drawer), cls)) {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showDrawer();
                    return createReturnPair(true, true);
                }
                return createReturnPair(true, false);

            } else if (TextUtils.equals(resources.getString(R.string.action_device_setting), cls)) {
                return createReturnPair(true,
                        Starter.start(activity, new Intent(Settings.ACTION_SETTINGS)));

            } else if (TextUtils.equals(resources.getString(R.string.action_folder), cls)) {
                // A folder is opened by its item's UUID, so a null item cannot be shown.
                if (item == null) {
                    return createReturnPair(true, false);
                }
                new FolderFragmentLauncher(item.getUuid(), false, 1).show(activity.getSupportFragmentManager(), R.id.fragment_container, FolderFragment.TAG, R.anim.folder_enter, R.anim.folder_exit, R.anim.folder_pop_enter, R.anim.folder_pop_exit, HomeFragment.TAG);
                return createReturnPair(true, true);

            } else if (TextUtils.equals(HomeSelectActivity.class.getName(), cls)) {
                return createReturnPair(true, Starter.start(activity, intent));

            } else if (TextUtils.equals(resources.getString(R.string.action_search), cls)) {
                // The same rule as memo applies: a configured search action makes this branch fall
                // through to (false, false).
                if (TextUtils.isEmpty(Pref.s(context, R.string.key_configured_action_search))) {
                    return createReturnPair(true, Starter.start(activity, SearchActivity.class));
                }

            } else if (TextUtils.equals(resources.getString(R.string.action_app_search), cls)) {
                final Intent intentAppSearch = new Intent(context, SearchActivity.class);
                intentAppSearch.putExtra("appSearch", true);
                return createReturnPair(true, Starter.start(activity, intentAppSearch));

            } else if (TextUtils.equals(resources.getString(R.string.action_notification_open), cls)) {
                // The started flag is whether the reflective expand call succeeded.
                return createReturnPair(true, showNotificationBar(context));

            } else if (TextUtils.equals(resources.getString(R.string.action_web_search), cls)) {
                return createReturnPair(true, Starter.start(activity, SearchActivity.class));

            } else if (TextUtils.equals(resources.getString(R.string.action_shuffle_ad), cls)) {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showShuffleAd();
                    return createReturnPair(true, true);
                }
                return createReturnPair(true, false);

            } else if (TextUtils.equals(resources.getString(R.string.action_plus_games), cls)) {
                return createReturnPair(true,
                        Starter.startBrowser(context, NetworkClient.buildHttpsUrl(context.getString(R.string.app_host),
                                context.getString(R.string.plus_game_url, context.getString(R.string.instant_game_ref_shortcut)))));

            } else if (TextUtils.equals(resources.getString(R.string.action_guide), cls)) {
                // An empty remote-config URL returns (false, false), so unlike the other failures
                // the click is reported as not handled.
                final String url = RemoteConfigController.getInstance().getString(
                        "guide_url");
                if (TextUtils.isEmpty(url)) {
                    return createReturnPair(false, false);
                }
                Log.d(TAG, url);
                return createReturnPair(true, Starter.startBrowser(context, url));
            } else if (TextUtils.equals(resources.getString(R.string.action_restart), cls)) {
                Intent intentRestart = new Intent(context, SettingActivity.class);
                // The restart action opens SettingActivity with the extra "action" set to 10.
                intentRestart.putExtra("action", 10);
                return createReturnPair(true, Starter.start(activity, intentRestart));
            }
        }

        // Reached when no branch returned, including a configured memo or search action.
        return createReturnPair(false, false);
    }

    /**
     * ACTION_CALL の場合に、CALL_PHONE 権限の説明を表示すべきかを返す
     *
     * @param activity 呼び出し元のアクティビティ
     * @param intent 発信用のIntent
     * @return boolean
     */
    private static boolean shouldShowRequestPermissionRationale(@NonNull final AppCompatActivity activity, Intent intent) {
        // Only ACTION_CALL on API 23 and above is checked; every other intent, or an older device,
        // gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && TextUtils.equals(intent.getAction(), Intent.ACTION_CALL)) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CALL_PHONE);
        }
        return false;
    }

    /**
     * ACTION_CALL に必要な権限がなければリクエストする
     *
     * @return 権限要求しているときにはtrueを返す
     */
    private static boolean requestPermissionReadPhoneStateIfNecessary(@NonNull final AppCompatActivity activity, Intent intent) {
        // Missing CALL_PHONE and READ_PHONE_STATE are gathered together so that one request covers
        // both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && TextUtils.equals(intent.getAction(), Intent.ACTION_CALL)) {
            List<String> permissions = new ArrayList<>();

            int checkPermission = ContextCompat.checkSelfPermission(activity, Manifest
                    .permission.CALL_PHONE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG);
                permissions.add(Manifest.permission.CALL_PHONE);
            }
            checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG);
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            // With both permissions granted there is nothing to request, and the caller starts the
            // call directly.
            if (permissions.isEmpty()) {
                return false;
            }

            // When a rationale is due, no request is made and the caller falls back to the dialer.
            if (shouldShowRequestPermissionRationale(activity, intent)) {
                return false;
            }

            // Only MainActivity has a field to keep the clicked Uri, so other activities skip the
            // request and the caller goes on to start the intent.
            if (!(activity instanceof MainActivity)) {
                return false;
            }
            ((MainActivity) activity).lastClickItemUri = intent.getData();
            // The data Uri is stored on MainActivity just before the request with code 17.
            ActivityCompat.requestPermissions(activity,
                    permissions.toArray(new String[permissions.size()]),
                    17);
            return true;
        }
        return false;
    }

    /**
     * 外部ストレージ読み込みの権限要求
     * @param activity 呼び出し元のアクティビティ
     * @param intent 呼び出し元からIntent
     * @return 権限要求しているときにはtrueを返す
     */
    private static boolean requestPermissionReadExternalStorageIfNecessary(
            @NonNull final AppCompatActivity activity, Intent intent) {
        Log.d(TAG);

        Context applicationContext = activity.getApplicationContext();

        // If storage is already readable, no request is made and the conversion goes ahead.
        if (Permission.canReadExternalStorage(applicationContext)) {
            return false;
        }
        List<String> permissions = new ArrayList<>();
        // Other activities cannot store the intent, so no request is made and the conversion is
        // tried without the permission.
        if (!(activity instanceof MainActivity)) {
            return false;
        }
        ((MainActivity)activity).lastClickItemIntent = intent.toUri(intent.getFlags());

        // API 33 and above requests READ_MEDIA_IMAGES, and older versions request
        // READ_EXTERNAL_STORAGE. The intent was saved above as a URI string that includes its
        // flags, and the request uses code 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        ActivityCompat.requestPermissions(activity,
                permissions.toArray(new String[permissions.size()]),
                19);
        return true;
    }

    /**
     * Load an intent of gesture.
     *
     * @param context The caller's context.
     * @param gesture The preference key of the gesture.
     * @return The pair of Intent and the flattened component name.
     */
    @Nullable
    static Pair<Intent, String> loadIntentByGesture(@NonNull final Context context, final int gesture) {
        Log.d(TAG);
        // The preference holds either a flattened component name or one of the
        // configure_gesture_entry_values strings; a missing preference gives null.
        final String componentName = Pref.s(context, gesture, null);
        if (componentName == null) {
            return null;
        }
        String action = componentName;
        // For in-app actions, "select app" and "not set" mean no action. The others are prefixed
        // with this package through CompositeKey.join before parsing.
        if (isSettingGestureInnerAction(context, componentName)) {
            if (TextUtils.equals(componentName, context.getString(R.string.gesture_select_app))
                    || TextUtils.equals(componentName, context.getString(R.string.not_set))) {
                return null;
            }
            action = CompositeKey.join(context.getPackageName(), componentName);
        }

        final ComponentName cn = ComponentName.unflattenFromString(action);
        // A value that cannot be parsed as a component returns null before any analytics event is
        // logged.
        if (cn == null) {
            return null;
        }

        Analyzer.logWithParams(context, R.string.analytics_event_gesture_action,
                R.string.analytics_key_name, action);
        // Intent.makeMainActivity gives an ACTION_MAIN intent with CATEGORY_LAUNCHER for the
        // component, paired with the key string that was parsed.
        return new Pair<>(Intent.makeMainActivity(cn), action);
    }

    @NonNull
    private static Pair<Boolean, Boolean> createReturnPair(boolean onHandled, boolean onStart) {
        Log.d(TAG);
        return new Pair<>(onHandled, onStart);
    }

    /**
     * Returns true only when the gesture resolves to the in-app menu action, found by comparing
     * the joined key with the pair's second value.
     */
    static boolean isSettingGestureOpenMenu(@NonNull Context context, int gesture) {
        Log.d(TAG);
        Pair<Intent, String> intentMenuPair = loadIntentByGesture(context, gesture);
        return intentMenuPair != null
                && isIntentPairExist(intentMenuPair)
                && TextUtils.equals(CompositeKey.join(context.getPackageName(),
                context.getString(R.string.action_menu)), intentMenuPair.second);
    }

    static boolean isIntentPairExist(@NonNull Pair<Intent, String> intentPair) {
        Log.d(TAG);
        return intentPair.first != null && intentPair.second != null;
    }

    /**
     * ジェスチャーのイベントに対する動作が、プラスホーム内で処理されるアクションかを評価する。
     * @return boolean
     */
    public static boolean isSettingGestureInnerAction(@NonNull Context context,
                                                      @Nullable String stringValue) {
        Log.d(TAG);
        // Exact string match against the resource array of gesture entry values.
        return Arrays.asList(context.getResources().getStringArray(R.array.configure_gesture_entry_values)).contains(stringValue);
    }

    @NonNull
    public static Pair<Boolean, Boolean> startPlusGames(@NonNull AppCompatActivity activity, String availableGameUrl) {
        Context context = activity.getApplicationContext();
        return createReturnPair(true,
                Starter.startBrowser(context, NetworkClient.buildHttpsUrl(context.getString(R.string.app_host),
                        context.getString(R.string.plus_game_url, availableGameUrl))));
    }

    private static boolean convertIntentIfNecessary(@NonNull AppCompatActivity activity, @NonNull Intent intent) {
        Log.d(TAG);
        Context context = activity.getApplicationContext();
        // Below API 24, intents are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }

        // SDK24以上で ACTION_VIEW の file の uri は、
        // ContentResolver の query で content の uri に変換する

        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            return false;
        }

        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        String scheme = data.getScheme();
        if (scheme == null) {
            return false;
        }

        if (!TextUtils.equals(scheme, SCHEME_FILE)) {
            return false;
        }

        // A pending storage permission request stops here with true, so start() reports the click
        // as handled without launching.
        if (requestPermissionReadExternalStorageIfNecessary(activity, intent)) {
            return true;
        }

        // uri の変換
        String path = data.getPath();
        if (path == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return false;
        }
        Cursor c = null;
        String imagePath = path;
        try {
            // MediaStore is searched for a file whose _data column equals the path. For example, a
            // path whose row has _ID 42 becomes the external files content Uri followed by "/42".
            c = resolver.query(MediaStore.Files.getContentUri("external"), null, "_data = ?",
                    new String[]{imagePath}, null);
            if (c == null || !c.moveToFirst()) {
                return false;
            }
            int columnIndex = c.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int imageId = c.getInt(columnIndex);
            Uri baseUri = Uri.parse(MediaStore.Files.getContentUri("external").toString() +
                    "/" + imageId);
            // setDataAndType keeps the intent's MIME type, which setData alone would clear.
            intent.setDataAndType(baseUri, intent.getType());
        } catch (Exception e) {
            Log.e(TAG, e);
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Returns false even after a successful rewrite, so start() goes on to launch the
        // converted intent.
        return false;
    }

    private static boolean showNotificationBar(@NonNull Context context) {
        Log.d(TAG);
        try {
            // The status bar is expanded by reflection on StatusBarManager; any exception is
            // logged and gives false.
            @SuppressLint("WrongConstant") final Object service = context.getSystemService("statusbar");
            //noinspection JavaReflectionMemberAccess
            final Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

            Method expand = statusbarManager.getDeclaredMethod("expandNotificationsPanel");
            expand.invoke(service);
            return true;

        } catch (Exception e) {
            Log.e(TAG, e);
        }

        return false;
    }

    static boolean hideNotificationBar(@NonNull Context context) {
        Log.d(TAG);
        try {
            @SuppressLint("WrongConstant") final Object service = context.getSystemService("statusbar");
            //noinspection JavaReflectionMemberAccess
            final Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

            // This uses the same reflection as showNotificationBar but calls collapsePanels, and
            // any exception likewise gives false.
            Method collapse = statusbarManager.getDeclaredMethod("collapsePanels");

            collapse.invoke(service);
            return true;

        } catch (Exception e) {
            Log.e(TAG, e);
        }

        return false;
    }
}
