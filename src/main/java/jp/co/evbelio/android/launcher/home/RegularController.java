/*
 * Runs the launcher's periodic maintenance on a background thread once a configurable interval has
 * passed since the last stored run. The work covers continued-use analytics milestones, a server
 * fetch of regular actions, user-log posting, web image cache clearing and Realm compaction. The
 * fetched response feeds stored JSON for ads, recommendations and the plushome block. It also
 * creates or updates home-screen shortcuts through ScreenShortcutFactory, and each of those posts
 * a refresh event on the main thread. Shortcut and recommend-folder entries are applied
 * incrementally against update_at watermarks kept in preferences, and all Realm access here is
 * serialized on RealmLocker.LOCK with each opened instance closed in a finally block.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.evbelio.android.launcher.ASuiro;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.PremiumController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutFactory;
import unnamed.IntentFactory;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.model.gson.AddShortcutsGson;
import jp.co.evbelio.android.launcher.model.gson.AdsFrameGson;
import jp.co.evbelio.android.launcher.model.gson.AdsPlushomeGson;
import jp.co.evbelio.android.launcher.model.gson.RecommendGson;
import jp.co.evbelio.android.launcher.model.gson.RegularActionGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.ThemeChecker;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Sleeper;
import jp.co.evbelio.android.plushome.lib.v3.web.Api;

import okhttp3.Call;

/**
 * 定期処理制御クラス.
 */
public class RegularController {
    public static final String TAG = RegularController.class.getName();

    /**
     * Query parameter names added to the regular-action request: one carries the stored Firebase
     * token, the other the stored base parts type package written by putDressupThemePackage.
     */
    private static final String QUERY_FIREBASE_TOKEN = "firebaseToken";
    private static final String QUERY_DRESSED_THEME_PACKAGE = "dressedThemePackage";
    /**
     * Milestone lengths in milliseconds; the 1, 3, 7 and 14 day products fit in int arithmetic (14
     * days is 1,209,600,000).
     */
    private static final long DAY_1 = 1 * 24 * 60 * 60 * 1000;  // ログ：1日
    private static final long DAY_3 = 3 * 24 * 60 * 60 * 1000;  // ログ：3日
    private static final long DAY_7 = 7 * 24 * 60 * 60 * 1000;  // ログ：7日
    private static final long DAY_14 = 14 * 24 * 60 * 60 * 1000;  // ログ：14日
    /**
     * 30 days is 2,592,000,000, above the int maximum of 2,147,483,647, so the L suffix keeps this
     * product in long arithmetic.
     */
    private static final long DAY_30 = 30L * 24 * 60 * 60 * 1000;  // ログ：30日

    /**
     * 定期処理を実行するかどうかチェック.
     *
     * @param context コンテキスト
     * @return 実行ならtrue、さもなくばfalse
     */
    private static boolean isRun(@NonNull Context context) {
        Log.d(TAG);
        try {
            // A missing runtime means the task has never been stamped, so the first run always
            // proceeds.
            String runtimeString = Pref.s(context, R.string.key_regular_controller_runtime, null);
            if (runtimeString == null) {
                return true; // 初回は必ず実行
            }
            // The interval comes from remote config in hours, so 24 becomes 86,400,000 ms. If the
            // last run was 10 hours ago, the elapsed 36,000,000 ms is below that and this returns
            // false. A value of 0 lets a call through unless the clock has gone back past the
            // stored time.
            long intervalMillis = RemoteConfigController.getInstance()
                    .getLong("regular_action_interval_hours") * 3600000;
            long targetTimeMillis = System.currentTimeMillis() - Long.parseLong(runtimeString);
            if (targetTimeMillis < intervalMillis) {
                Log.d(TAG, "no run");
                return false;
            }
            return true;
        } catch (Throwable ignore) {
            Log.e(TAG, ignore);
            return false;
        }
    }

    /**
     * 定期処理.
     *
     * @param activity ライフサイクルアクティビティ
     */
    public static void run(@NonNull final LifeCycleActivity activity) {
        Log.d(TAG);
        // Only the application context is captured by the background work; the activity itself is
        // not used after this point.
        final Context context = activity.getApplicationContext();
        if (context == null) {
            return;
        }

        if (!isRun(context)) {  // 設定値による実行制御チェック
            return;
        }

        // The whole task runs on an io thread; the result is observed on the main thread only for
        // logging.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) throws Throwable {
                Log.d(TAG);
                // Waits for a resource-configured delay before doing any work; this happens on the
                // io thread, so the caller is not blocked.
                Sleeper.sleep(context.getResources().getInteger(R.integer.regular_task_delay));
                try {
                    // Each step has its own try so one failure does not stop the next.
                    // ASuiro.setup has none, so if it throws, the remaining steps in this block
                    // are skipped and control resumes at compaction.
                    try {  // 失敗しても以降の処理は続行
                        logPersistence(context);
                    } catch (Throwable ignore) {
                        Log.e(TAG, ignore);
                    }
                    ASuiro.setup(context);
                    try {  // ここでの成否は無視
                        loadRegularActions(context);
                    } catch (Throwable ignore) {
                        Log.e(TAG, ignore);
                    }
                    try {  // ここでの成否は無視
                        ASuiro.postUserLog(context);
                    } catch (Throwable ignore) {
                        Log.e(TAG, ignore);
                    }
                    try {  // 結果が失敗や例外でも何もせず次回実行
                        clearDiskCacheImages(context);
                    } catch (Throwable ignore) {
                        Log.e(TAG, ignore);
                    }
                } catch (Throwable ignore) {
                    Log.e(TAG, ignore);
                }

                // Compaction sits outside the block above, so it still runs when ASuiro.setup
                // fails.
                try {  // エラーは握りつぶす
                    compressionRealmFiles(context);
                } catch (Exception e) {
                    Log.e(TAG, e);
                }

                // The runtime is stamped after the steps whatever their outcome, so a failed step
                // is retried only once the full interval checked in isRun has passed again.
                Pref.set(context, R.string.key_regular_controller_runtime,
                        Long.toString(System.currentTimeMillis()));
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, e);
                    }
                });
    }

    /**
     * 画像キャッシュの削除.
     * @param context コンテキスト
     */
    private static void clearDiskCacheImages(@NonNull Context context) {
        Log.d(TAG);
        // lastTime defaults to 0, so the first check finds a huge elapsed time and clears
        // immediately once an interval is configured.
        long lastTime = Pref.l(context, R.string.key_disk_cache_clear_at, 0);
        long intervalHour = RemoteConfigController.getInstance()
                .getLong("web_image_cache_clear_interval_hours");
        // A remote interval of 0 disables cache clearing entirely.
        if (intervalHour == 0) {
            return;
        }
        long nowTimeMillis = System.currentTimeMillis() - lastTime;
        // An interval of 72 hours, for example, is 259,200,000 ms; clearing happens only when at
        // least that long has passed since the stored clear time.
        long intervalTimeMillis = intervalHour * 3600000;
        if (nowTimeMillis < intervalTimeMillis) {
            return;
        }
        PicassoManager.getInstance().clearWebImageDiskCache(context);
        // The time is stored only after the clear call returns, so an exception from it leaves the
        // old time and the next run tries again.
        Pref.set(context, R.string.key_disk_cache_clear_at, System.currentTimeMillis());
    }

    /**
     * 圧縮実行.
     *
     * @param context コンテキスト
     */
    private static void compressionRealmFiles(@NonNull Context context) {
        // Compaction is limited to once per DAY_1 since the last successful compaction; a missing
        // time of 0 makes the first call due.
        long lastTime = Pref.l(context, R.string.key_realm_compressed_at, 0L);
        long nowTimeMillis = System.currentTimeMillis() - lastTime;
        if (nowTimeMillis < DAY_1) {
            return;
        }
        // Holding RealmLocker.LOCK keeps the other Realm users in this class from opening the file
        // while it is compacted.
        synchronized (RealmLocker.LOCK) {
            RealmConfiguration config = null;
            Realm realm = null;
            try {
                // The default instance is opened only to read its configuration, and it is closed
                // before compacting because Realm compaction fails while instances of the file are
                // open.
                realm = Realm.getDefaultInstance();
                config = realm.getConfiguration();
            } catch (Exception e) {
                Log.e(TAG, e);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
            // If the Realm could not be opened there is nothing to compact, and the time stays
            // unchanged so a later run retries.
            if (config == null) {
                return;
            }
            // The time is saved only when compactRealm reports success, so a refused compaction is
            // attempted again on the next run.
            if (Realm.compactRealm(config)) {
                Pref.set(context, R.string.key_realm_compressed_at, System.currentTimeMillis());
            }
        }
    }

    /**
     * 継続利用記録.
     *
     * @param context コンテキスト
     */
    private static void logPersistence(@NonNull Context context) {
        Log.d(TAG);
        // Milestones are checked from the longest down, and each call logs at most one event; once
        // the 30-day flag is set, every later call stops here.
        if (Pref.b(context, R.string.key_tracked_continued_use_30, false)) {
            return;
        }
        long installed_at = Pref.l(context, R.string.key_installed_at, 0L);
        // Without a recorded install time the elapsed time cannot be measured, so the 30-day flag
        // is set, which switches the whole check off for good.
        if (installed_at == 0L) {
            Pref.set(context, R.string.key_tracked_continued_use_30, true);  // 計測しない
            return;
        }
        long nowTimeMillis = System.currentTimeMillis() - installed_at;
        if (nowTimeMillis >= DAY_30) {
            logContinuedUse(context, R.string.analytics_event_continued_use_30, R.string.key_tracked_continued_use_30);
            return;
        }
        // A set flag returns before any shorter milestone is checked, so events for shorter
        // periods that were passed over are never sent.
        if (Pref.b(context, R.string.key_tracked_continued_use_14, false)) {
            return;
        }
        if (nowTimeMillis >= DAY_14) {
            logContinuedUse(context, R.string.analytics_event_continued_use_14, R.string.key_tracked_continued_use_14);
            return;
        }
        if (Pref.b(context, R.string.key_tracked_continued_use_7, false)) {
            return;
        }
        // Take an install 10 days ago with no flags set. 10 days is below DAY_30 and DAY_14 and
        // the 14-day flag is unset, so the 7-day event is logged here. On later calls before day
        // 14, the set 7-day flag stops the check, so the 3-day and 1-day events are never logged.
        if (nowTimeMillis >= DAY_7) {
            logContinuedUse(context, R.string.analytics_event_continued_use_7, R.string.key_tracked_continued_use_7);
            return;
        }
        if (Pref.b(context, R.string.key_tracked_continued_use_3, false)) {
            return;
        }
        if (nowTimeMillis >= DAY_3) {
            logContinuedUse(context, R.string.analytics_event_continued_use_3, R.string.key_tracked_continued_use_3);
            return;
        }
        if (Pref.b(context, R.string.key_tracked_continued_use_1, false)) {
            return;
        }
        if (nowTimeMillis >= DAY_1) {
            logContinuedUse(context, R.string.analytics_event_continued_use_1, R.string.key_tracked_continued_use_1);
        }
    }

    // 利用期間のイベントを投げる
    private static void logContinuedUse(@NonNull Context context, int eventResId, int prefKeyResId) {
        // Logs the analytics event and then marks the milestone, so the same event is not sent
        // again.
        Analyzer.log(context, eventResId);
        Pref.set(context, prefKeyResId, true);  // 計測済みとしてマーク
    }


    /**
     * 定期アクション処理ロード.
     *
     * @param context コンテキスト
     */
    private static void loadRegularActions(@NonNull final Context context) {
        Log.d(TAG);
        String url = Api.createUrl(
                context.getString(R.string.api_domain),
                context.getString(R.string.regular_action_path),
                true);
        // The query combines the default display-based parameters, the premium common parameters,
        // the stored Firebase token and the dressed theme package; later puts replace earlier keys
        // of the same name.
        Map<String, Object> query = Api.createDefaultQuery(
                context, DisplayInfo.getInstance(context).displayMetrics);
        query.putAll(PremiumController.createCommonQuery(context));
        String token = Pref.s(context, R.string.key_user_firebase_token);
        query.put(QUERY_FIREBASE_TOKEN, token);
        putDressupThemePackage(context, query);
        // The response is parsed into RegularActionGson and onCompleted hands each section to its
        // own updater; a null body changes nothing stored.
        Api.getInstance(context).get(url, query, new Api.JsonCallback<RegularActionGson>(
                new TypeToken<RegularActionGson>() {
                }, false) {
            @Override
            public void onCompleted(RegularActionGson obj) {
                Log.d(TAG);
                if (obj == null) {
                    return;
                }
                // Each updater ignores its section when it is null, so a response missing one part
                // still applies the others.
                updateAdditionalShortcuts(context, obj.shortcuts);
                updateAds(context, obj.ads);
                updatePlushome(context, obj.adsPlushome);
                updateRecommend(context, obj.adsTheme);
                updateAdditionalShortcutsToRecommendThemeFolder(context, obj.shortcutsRecommendFolder);
            }

            @Override
            public void onFailed(Call call, IOException e) {
                Log.e(TAG, e);
            }
        });
    }

    public static void putDressupThemePackage(@NonNull Context context, @NonNull Map<String, Object> query) {
        Log.d(TAG);
        // Puts the stored base parts type package under the dressedThemePackage key, overwriting
        // any value already under that key in the given map.
        query.put(QUERY_DRESSED_THEME_PACKAGE, Pref.s(context, R.string.key_parts_type_base));
    }

    /**
     * 関連アプリアイコン流し込み.
     *
     * @param context    コンテキスト
     * @param recommend アイコン進み込み部
     */
    private static void updateRecommend(@NonNull Context context, RecommendGson recommend) {
        Log.d(TAG);
        // The recommend JSON is replaced only when the response carries a result; otherwise the
        // previously stored JSON stays in place.
        if (recommend == null || recommend.result == null) {
            Log.d(TAG);
            return;
        }
        Pref.set(context, R.string.key_recommend_widget_json, new Gson().toJson(recommend));
    }

    private static void updatePlushome(@NonNull Context context, AdsPlushomeGson gson) {
        Log.d(TAG);
        // As with recommendations, a missing section or result keeps the previously stored
        // plushome JSON.
        if (gson == null || gson.result == null) {
            Log.d(TAG);
            return;
        }
        Pref.set(context, R.string.key_ads_plushome_json, new Gson().toJson(gson));
    }

    /**
     * 優先度付きショートカット追加.
     *
     * @param context 　コンテキスト
     * @param add     アイコン進み込み部
     */
    private static void updateAdditionalShortcuts(@NonNull Context context, AddShortcutsGson add) {
        Log.d(TAG);
        if (add == null || add.result == null) {
            Log.d(TAG);
            return;
        }
        // Shortcuts are left untouched while isUnnecessaryToAddShortcut reports the current theme
        // as licensed.
        if (isUnnecessaryToAddShortcut(context)) {
            return;
        }
        // Watermark of the newest update_at already applied; entries at or below it are skipped.
        // With 100 stored and entries at 90 and 120, only 120 is created or updated, and 120 is
        // stored.
        int lastAddedUpdateAt = Pref.i(context, R.string.key_added_shortcuts_update_at, 0);
        // The lock is held for the whole loop. createShortcut and updateShortcut take the same
        // lock on an io thread, so their Realm lookups wait until this loop has finished.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                for (int i = 0; i < add.result.size(); i++) {
                    AddShortcutsGson.Result r = add.result.get(i);
                    // String.valueOf followed by parseInt reads update_at whatever its declared
                    // type. A value that does not parse throws NumberFormatException, which is
                    // caught outside the loop and stops the remaining entries; watermarks already
                    // stored for earlier entries are kept.
                    int updateAt = Integer.parseInt(String.valueOf(r.update_at));
                    if (updateAt > lastAddedUpdateAt) {
                        String protocol = r.protocol;
                        String url = r.url;
                        String imageUrl = r.image_url;
                        String title = r.name;
                        int screenNo = r.screen_no;
                        int colIndex = r.col_index;
                        int rowIndex = r.row_index;
                        Intent shortcutIntent;
                        // http and https become an intent from IntentFactory; any other protocol
                        // treats url as a component class name inside this launcher's own package.
                        if ("http".equals(r.protocol)
                                || "https".equals(r.protocol)) {
                            shortcutIntent = IntentFactory.create(
                                    context, protocol, url);
                        } else {
                            ComponentName componentName =
                                    new ComponentName(context.getPackageName(), r.url);
                            shortcutIntent = new Intent();
                            shortcutIntent.setComponent(componentName);
                        }
                        // An existing shortcut item matching this intent is updated; otherwise a
                        // new one is placed at the given screen, column and row.
                        Item shortcut = Item.get(
                                realm, "shortcut", shortcutIntent);
                        if (shortcut == null) {
                            createShortcut(context,
                                    shortcutIntent, title, screenNo, colIndex, rowIndex, imageUrl);
                        } else {
                            updateShortcut(context,
                                    shortcutIntent, Item.immutableItem(shortcut), imageUrl);
                        }
                        if (updateAt > lastAddedUpdateAt) {
                            // Stored per entry, so entries already handled stay recorded even if a
                            // later entry fails to parse.
                            Pref.set(context, R.string.key_added_shortcuts_update_at, updateAt);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, e);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * 優先度付きショートカット追加(推すテーマ フォルダー).
     *
     * @param context コンテキスト
     * @param add     優先度付きショートカット部
     */
    private static void updateAdditionalShortcutsToRecommendThemeFolder(@NonNull Context context,
                                                                        AddShortcutsGson add) {
        Log.d(TAG);
        // When the folder is absent but a creation history exists, nothing is added, so the folder
        // is not recreated here.
        RecommendThemeFolderManager manager = new RecommendThemeFolderManager(context);
        if (!manager.existFolder() && manager.existFolderCreatingHistory()) {
            return;
        }
        // checkCurrent is true, so only entries with no current shortcut or newer than the folder
        // watermark come back.
        Pair<Integer, List<Intent>> pair = createShortcutIntents(context, add, true);
        if (pair == null) {
            return;
        }
        // The intents and the new watermark are handed to the folder manager together.
        manager.addThemeInFolder(pair.first, pair.second);

        // The raw section is saved only after a non-null pair, that is, a non-empty list read
        // without a Realm error.
        Pref.set(context, R.string.key_recommend_theme_json, new Gson().toJson(add, AddShortcutsGson.class));
    }

    @Nullable
    static Pair<Integer, List<Intent>> createShortcutIntents(@NonNull Context context, AddShortcutsGson add,
                                                             boolean checkCurrent) {
        Log.d(TAG);
        // Null, missing or empty input gives null, as does any exception in the Realm pass below,
        // so the caller treats null as nothing to add.
        if (add == null || add.result == null || add.result.size() == 0) {
            return null;
        }
        // This watermark is separate from the one used by updateAdditionalShortcuts. It is only
        // read here, and the new value is returned as the pair's first element.
        int lastUpdateAt = Pref.i(context,
                R.string.key_recommend_theme_folder_added_shortcuts_update_at, 0);
        int latestUpdateAt = lastUpdateAt;
        List<Intent> themeList = new ArrayList<>();
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                for (int i = 0; i < add.result.size(); i++) {
                    AddShortcutsGson.Result result = add.result.get(i);
                    int updateAt;
                    try {
                        // Unlike updateAdditionalShortcuts, an entry whose update_at does not
                        // parse is skipped on its own and the loop continues.
                        updateAt = Integer.parseInt(String.valueOf(result.update_at));
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e);
                        continue;
                    }

                    Intent shortcutIntent = null;
                    String protocol = result.protocol;
                    String url = result.url;
                    String imageUrl = result.image_url;
                    String title = result.name;
                    String packageName = result._package;
                    // Without both protocol and url the entry must name a theme package. It then
                    // opens the component named by ThemesActivity.TAG in this package with
                    // OPEN_THEME_PACKAGE set; with no package either, the entry is dropped.
                    if (TextUtils.isEmpty(protocol) || TextUtils.isEmpty(url)) {
                        if (TextUtils.isEmpty(packageName)) {
                            continue;
                        }
                        ComponentName componentName =
                                new ComponentName(context.getPackageName(),
                                        ThemesActivity.TAG);
                        shortcutIntent = new Intent();
                        shortcutIntent.setComponent(componentName);
                        shortcutIntent.putExtra("OPEN_THEME_PACKAGE",
                                packageName);
                    } else {
                        shortcutIntent = IntentFactory.create(
                                context, protocol, url);
                    }
                    // The lookup uses the intent before the title and icon extras are added below.
                    Item shortcut = Item.get(
                            realm, "shortcut", shortcutIntent);
                    // With checkCurrent false every entry is returned. With it true and a stored
                    // watermark of 5, an entry at 3 that already has a shortcut is left out. One
                    // at 3 without a shortcut is included with the watermark unchanged, and one at
                    // 8 is included and moves the returned watermark to 8.
                    if (!checkCurrent || shortcut == null || updateAt > lastUpdateAt) {
                        shortcutIntent.putExtra(
                                "shortcutTitle", title);
                        shortcutIntent.putExtra(
                                "shortcutIconImageUrl", imageUrl);
                        themeList.add(shortcutIntent);
                        // The watermark takes the update_at of the last newer entry in list order,
                        // and stays at the stored value when checkCurrent is false.
                        if (checkCurrent && updateAt > lastUpdateAt) {
                            latestUpdateAt = updateAt;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e);
                return null;
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
        return new Pair<>(latestUpdateAt, themeList);
    }

    /**
     * ショートカットの追加や変更を行うべきかチェックする
     *
     * 使用中のテーマがライセンス済みの場合、無用なので処理を行わない
     *
     * @param context コンテキスト
     * @return 行う必要が無いならtrue、そうでなければfalse
     */
    private static boolean isUnnecessaryToAddShortcut(@NonNull Context context) {
        Log.d(TAG);
        // The current theme package defaults to this launcher's own package when none is stored.
        Set<String> licensePackageList = ThemeChecker.loadLicenseThemeSet(context);
        String themePackage = Pref.s(
                context, R.string.key_parts_type_base, context.getPackageName());
        ThemeLoader.Theme theme = ThemeLoader.getInstance(context).loadTheme(themePackage);
        // Only a theme with loaded resources is checked for a license; otherwise shortcuts are
        // still added.
        if (theme.res != null) {
            return ThemeChecker.isLicencedTheme(context, theme.res, themePackage, licensePackageList);
        }
        return false;
    }

    /**
     * ワイド広告 Gson更新.
     *
     * @param context コンテキスト
     * @param ads 広告情報
     */
    private static void updateAds(@NonNull Context context, AdsFrameGson ads) {
        Log.d(TAG);
        // The ads JSON is replaced only when the section has an ads list; a missing one keeps the
        // previous value.
        if (ads == null || ads.ads == null) {
            Log.d(TAG);
            return;
        }
        Pref.set(context, R.string.key_ads_json, new Gson().toJson(ads));
    }

    // ショートカット作成
    private static void createShortcut(
            final Context context,
            final Intent intent,
            final String title,
            final int screenNo,
            final int colIndex,
            final int rowIndex,
            final String imageUrl) {
        Log.d(TAG);
        // The item is built and located on an io thread, and the refresh event is posted from the
        // main thread.
        Single.create(new SingleOnSubscribe<Pair<Integer, Item>>() {
                @Override
                public void subscribe(SingleEmitter<Pair<Integer, Item>> emitter) throws Throwable {
                    ScreenShortcutFactory factory = new ScreenShortcutFactory();
                    Item item = factory.createFromShortcuts(
                            context, intent, title, screenNo, colIndex, rowIndex, imageUrl);
                    // If the factory creates no item, this returns without emitting, so neither
                    // observer callback runs and no refresh event is posted.
                    if (item == null) {
                        return;
                    }
                    // Page index 0 is used when no page contains the item or the Realm lookup
                    // fails.
                    int pageIndex = 0;
                    synchronized (RealmLocker.LOCK) {
                        Realm realm = null;
                        try {
                            realm = Realm.getDefaultInstance();
                            Item refItem =
                                    realm.where(Item.class).equalTo("uuid", item.getUuid()).findFirst();
                            RealmResults<Page> pages =
                                    realm.where(Page.class).findAll().sort("index", Sort.ASCENDING);
                            for (Page page : pages) {
                                if (page.getItems().contains(refItem)) {
                                    pageIndex = page.getIndex();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e);
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }
                    emitter.onSuccess(Pair.create(pageIndex, Item.immutableItem(item)));
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Pair<Integer, Item>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }
                @Override
                public void onSuccess(@NonNull Pair<Integer, Item> pair) {
                    Log.d(TAG);
                    int pageIndex = pair.first;
                    Item item = pair.second;

                    List<Item> list = new ArrayList<>();
                    list.add(Item.immutableItem(item));
                    // Subscribers to RefreshItemsEvent receive the page index and a one-item list
                    // for that page.
                    BusProvider.getInstance().post(new ScreenFragment.RefreshItemsEvent(pageIndex, list));
                }
                @Override
                public void onError(@NonNull Throwable e) {
                    Log.e(TAG, e);
                }
            });
    }

    // ショートカットを更新
    private static void updateShortcut(
            final Context context,
            final Intent intent,
            final Item item,
            final String imageUrl) {
        Log.d(TAG);
        Single.create(new SingleOnSubscribe<Pair<Integer, Item>>() {
                @Override
                public void subscribe(SingleEmitter<Pair<Integer, Item>> emitter) throws Throwable {
                    ScreenShortcutFactory factory = new ScreenShortcutFactory();
                    // The factory applies the new intent and image URL to the existing item before
                    // its page is looked up by uuid, the same way createShortcut locates a new
                    // item.
                    factory.updateFromShortcuts(context, intent, item, imageUrl);
                    // Defaults to page 0 when no page holds the item or the lookup throws.
                    int pageIndex = 0;
                    synchronized (RealmLocker.LOCK) {
                        Realm realm = null;
                        try {
                            realm = Realm.getDefaultInstance();
                            Item refItem =
                                    realm.where(Item.class).equalTo("uuid", item.getUuid()).findFirst();
                            RealmResults<Page> pages =
                                    realm.where(Page.class).findAll().sort("index", Sort.ASCENDING);
                            for (Page page : pages) {
                                if (page.getItems().contains(refItem)) {
                                    pageIndex = page.getIndex();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e);
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }
                    emitter.onSuccess(Pair.create(pageIndex, Item.immutableItem(item)));
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Pair<Integer, Item>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }
                @Override
                public void onSuccess(@NonNull Pair<Integer, Item> pair) {
                    Log.d(TAG);
                    int pageIndex = pair.first;
                    Item item = pair.second;

                    List<Item> list = new ArrayList<>();
                    list.add(Item.immutableItem(item));
                    // Posts the same one-item refresh event as createShortcut, here for the
                    // updated item.
                    BusProvider.getInstance().post(new ScreenFragment.RefreshItemsEvent(pageIndex, list));
                }
                @Override
                public void onError(@NonNull Throwable e) {
                    Log.e(TAG, e);
                }
            });
    }
}
