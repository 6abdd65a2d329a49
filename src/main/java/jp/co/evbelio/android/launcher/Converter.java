/*
 * Brings the launcher's saved preferences and Realm database up to the newest local data layout.
 * convert first installs the default Realm configuration with its schema migration. If the stored
 * data version is behind, it chains one Completable per version step with andThen, so each step
 * runs on the io scheduler only after the previous one completes. Each step that finishes records
 * its version number in preferences, so a failed or interrupted run resumes from the last finished
 * step on the next call. Steps that touch Realm hold RealmLocker.LOCK and open, commit or cancel
 * their own transactions; addItemToPage is the shared helper that puts a new item into a free grid
 * cell.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.util.Iterator;
import java.util.List;

import jp.co.evbelio.android.launcher.app.AppFactory;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.badge.BadgeController;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.memory.MemoryInfos;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.search.IndexCreator;
import jp.co.evbelio.android.launcher.theme.IconLoader;
import jp.co.evbelio.android.launcher.theme.ThemePartsChecker;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

/**
 * Holds only static members; convert and initializeIfApplicationUpdate are the package-level entry
 * points, and every other method is a step or helper reached from convert.
 */
class Converter {

    public static final String TAG = Converter.class.getName();

    /**
     * Ordered local data version codes, stored as an int under key_local_data_version_code; each
     * step compares the stored value against these with < or <=, so their numeric order must match
     * the order the steps run in.
     */
    private static final int LOCAL_DATA_VERSION_3_0 = 0;
    private static final int LOCAL_DATA_VERSION_3_1 = 1;
    private static final int LOCAL_DATA_VERSION_3_2_04 = 2;
    private static final int LOCAL_DATA_VERSION_3_2_05 = 3;
    private static final int LOCAL_DATA_VERSION_3_3_09 = 4;
    private static final int LOCAL_DATA_VERSION_3_5 = 5;
    private static final int LOCAL_DATA_VERSION_3_6 = 6;
    private static final int LOCAL_DATA_VERSION_3_7 = 7;
    private static final int LOCAL_DATA_VERSION_3_7_20 = 8;
    private static final int LOCAL_DATA_VERSION_3_9 = 9;
    private static final int LOCAL_DATA_VERSION_3_9_04 = 10;
    private static final int LOCAL_DATA_VERSION_3_9_20 = 11;
    private static final int LOCAL_DATA_VERSION_3_9_51 = 12;
    private static final int LOCAL_DATA_VERSION_3_9_72 = 13;
    private static final int LOCAL_DATA_VERSION_4_0_51 = 14;
    private static final int LOCAL_DATA_VERSION_4_0_52 = 15;
    private static final int LOCAL_DATA_VERSION_4_0_58 = 16;

    /**
     * Both isConvertNecessary and fresh installs use this value; adding a new step means adding a
     * constant, pointing this at it and adding a matching guard in convert.
     */
    private static final int LOCAL_DATA_LATEST = LOCAL_DATA_VERSION_4_0_58;

    /**
     * Sets up Realm, then builds and starts the step chain; the subscription completes
     * asynchronously, so callers return before any conversion work has run.
     */
    static void convert(final Context context) {
        Log.d(TAG);

        // Must run before any Realm.getDefaultInstance call, including the ones inside the steps,
        // so that opening an older database triggers the schema migration.
        updateRealmMigration();

        if(!isConvertNecessary(context)) {
            return;
        }

        // The 3_1 step always heads the chain with no guard here, because it checks the stored
        // version itself when subscribed; every later step is appended only if its guard passes.
        Completable completable = convertToVersion3_1(context);

        // Each guard reads the stored version now, while the chain is being built, not when the
        // step later runs. For a stored version of 5 (LOCAL_DATA_VERSION_3_5), the 3_2_04 through
        // 3_5 guards fail (2..5 are not greater than 5) and every step from 3_6 on is appended.
        if(LOCAL_DATA_VERSION_3_2_04 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_2_04(context));
        }

        if(LOCAL_DATA_VERSION_3_2_05 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_2_05(context));
        }

        if(LOCAL_DATA_VERSION_3_3_09 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_3_09(context));
        }

        if(LOCAL_DATA_VERSION_3_5 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_5(context));
        }

        if(LOCAL_DATA_VERSION_3_6 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_6(context));
        }

        if(LOCAL_DATA_VERSION_3_7 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_7(context));
        }

        // The step gated by LOCAL_DATA_VERSION_3_7_20 is convertToVersion3_8, which records 3_7_20
        // (8) as its version.
        if(LOCAL_DATA_VERSION_3_7_20 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_8(context));
        }

        if(LOCAL_DATA_VERSION_3_9 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_9(context));
        }

        if(LOCAL_DATA_VERSION_3_9_04 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_9_04(context));
        }


        if(LOCAL_DATA_VERSION_3_9_20 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_9_20(context));
        }

        if(LOCAL_DATA_VERSION_3_9_51 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_9_51(context));
        }

        if(LOCAL_DATA_VERSION_3_9_72 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion3_9_72(context));
        }

        if(LOCAL_DATA_VERSION_4_0_51 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion4_0_51(context));
        }

        if(LOCAL_DATA_VERSION_4_0_52 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion4_0_52(context));
        }

        if(LOCAL_DATA_VERSION_4_0_58 > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
            completable = completable.andThen(convertToVersion4_0_58(context));
        }

        // Subscribing here starts the whole chain. Results are delivered on the main thread so the
        // failure toast can be shown. andThen skips every remaining step after an error, leaving
        // the stored version at the last step that completed.
        completable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {

            // The Disposable is not kept, so the chain cannot be cancelled from here and runs
            // until it completes or fails.
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onComplete() {
                Log.d(TAG);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e);
                // The message is built from the failed, convert and retry string resources; the
                // next call to convert picks up from the recorded version.
                Toaster.show(context, Res.getString(context, R.string.failed, R.string.convert, R.string.retry));
            }
        });
    }

    /**
     * Replaces the process-wide default Realm configuration at schema version 2. It also allows
     * writes on the UI thread, so code elsewhere may write to the default Realm from the main
     * thread.
     */
    private static void updateRealmMigration() {
        Log.d(TAG);

        Realm.setDefaultConfiguration(
                new RealmConfiguration.Builder()
                        .allowWritesOnUiThread(true)
                        .schemaVersion(2)
                        .migration(
                                new RealmMigration() {
                                    @Override
                                    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
                                        RealmSchema schema = realm.getSchema();
                                        if (oldVersion == 0) {
                                            // Adds badgeSize as a required int column on Item.
                                            schema.get("Item").addField("badgeSize", int.class, FieldAttribute.REQUIRED);
                                            ++oldVersion;
                                        }
                                        if (oldVersion == 1) {
                                            // setRequired on a column that already holds nulls
                                            // would fail the migration, so every existing row of
                                            // these classes needs a uuid before this runs.
                                            schema.get("Bar").setRequired("uuid", true);
                                            schema.get("Drawer").setRequired("uuid", true);
                                            schema.get("History").setRequired("uuid", true);
                                            schema.get("Icon").setRequired("uuid", true);
                                            schema.get("Item").setRequired("uuid", true);
                                            schema.get("Memo").setRequired("uuid", true);
                                            schema.get("Menu").setRequired("uuid", true);
                                            schema.get("Page").setRequired("uuid", true);
                                            schema.get("Profile").setRequired("uuid", true);
                                            ++oldVersion;
                                        }

                                        Log.d(TAG, oldVersion);
                                    }
                                }
                        )
                        .build()
        );
    }

    /**
     * The first step converts theme part preferences only and never touches Realm.
     */
    private static Completable convertToVersion3_1(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        // This guard runs at subscription time because convert always includes
                        // this step; a stored version of 1 or more makes it a no-op that still
                        // completes.
                        if(LOCAL_DATA_VERSION_3_1 <= Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
                            e.onComplete();
                            return;
                        }

                        // All three conversions run before the version is written; if one throws,
                        // Completable.create routes the exception to onError and the version stays
                        // below 3_1.
                        convertFlame(context);
                        convertIndicator(context);
                        convertDockBarBackground(context);
                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_1);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Handles four frame parts (page, dock, drawer, menu). When
     * ThemePartsChecker.isInvisibleNotConvert reports true for a part, the frame's show flag is
     * turned off and its part type is replaced by the base part type; otherwise the show flag is
     * turned on.
     */
    private static void convertFlame(Context context) {
        Log.d(TAG);

        if(ThemePartsChecker.isInvisibleNotConvert(context, R.string.key_parts_type_frame)) {
            Pref.set(context, R.string.key_screen_page_frame_show, false);
            Pref.set(context, R.string.key_parts_type_frame, Pref.s(context, R.string.key_parts_type_base));
        }
        else {
            Pref.set(context, R.string.key_screen_page_frame_show, true);
        }

        if(ThemePartsChecker.isInvisibleNotConvert(context, R.string.key_parts_type_dock_frame)) {
            Pref.set(context, R.string.key_dock_bar_frame_show, false);
            Pref.set(context, R.string.key_parts_type_dock_frame, Pref.s(context, R.string.key_parts_type_base));
        }
        else {
            Pref.set(context, R.string.key_dock_bar_frame_show, true);
        }

        if(ThemePartsChecker.isInvisibleNotConvert(context, R.string.key_parts_type_drawer_frame)) {
            Pref.set(context, R.string.key_drawer_frame_show, false);
            Pref.set(context, R.string.key_parts_type_drawer_frame, Pref.s(context, R.string.key_parts_type_base));
        }
        else {
            Pref.set(context, R.string.key_drawer_frame_show, true);
        }

        if(ThemePartsChecker.isInvisibleNotConvert(context, R.string.key_parts_type_menu_frame)) {
            Pref.set(context, R.string.key_menu_frame_show, false);
            Pref.set(context, R.string.key_parts_type_menu_frame, Pref.s(context, R.string.key_parts_type_base));
        }
        else {
            Pref.set(context, R.string.key_menu_frame_show, true);
        }
    }

    /**
     * Follows the same pattern as convertFlame for the page, dock and drawer indicators.
     */
    private static void convertIndicator(Context context) {
        Log.d(TAG);

        if(ThemePartsChecker.isInvisibleNotConvert(context, R.string.key_parts_type_indicator)) {
            Pref.set(context, R.string.key_screen_page_indicator_show, false);
            Pref.set(context, R.string.key_parts_type_indicator, Pref.s(context, R.string.key_parts_type_base));
        }
        else {
            Pref.set(context, R.string.key_screen_page_indicator_show, true);
        }

        if(ThemePartsChecker.isInvisibleNotConvert(context, R.string.key_parts_type_dock_indicator)) {
            Pref.set(context, R.string.key_dock_bar_indicator_show, false);
            Pref.set(context, R.string.key_parts_type_dock_indicator, Pref.s(context, R.string.key_parts_type_base));
        }
        else {
            Pref.set(context, R.string.key_dock_bar_indicator_show, true);
        }

        if(ThemePartsChecker.isInvisibleNotConvert(context, R.string.key_parts_type_drawer_indicator)) {
            Pref.set(context, R.string.key_drawer_indicator_show, false);
            Pref.set(context, R.string.key_parts_type_drawer_indicator, Pref.s(context, R.string.key_parts_type_base));
        }
        else {
            Pref.set(context, R.string.key_drawer_indicator_show, true);
        }
    }

    /**
     * Only the part type is replaced here; the dock background has no separate show flag.
     */
    private static void convertDockBarBackground(Context context) {
        Log.d(TAG);

        if(ThemePartsChecker.isInvisibleNotConvert(context, R.string.key_parts_type_dock)) {
            Pref.set(context, R.string.key_parts_type_dock, Pref.s(context, R.string.key_parts_type_base));
        }
    }

    /**
     * Decides whether convert needs to build a chain at all. A missing version key reads as
     * LOCAL_DATA_VERSION_3_0.
     */
    private static boolean isConvertNecessary(Context context) {
        Log.d(TAG);

        // When key_initialize_fragment_complete is false, the data version is stamped as latest
        // and no step runs. The steps here only fix up data that already exists.
        if(!Pref.b(context, R.string.key_initialize_fragment_complete)) {
            Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_LATEST);
            return false;
        }

        // Returns true for any stored version below 16, including a missing key, which reads as 0.
        return LOCAL_DATA_LATEST > Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0);
    }

    /**
     * Separate from the data steps. It compares the installed version code with the last recorded
     * one and resets state only when the installed code is strictly higher; an equal or lower code
     * changes nothing.
     */
    static void initializeIfApplicationUpdate(Context context) {
        Log.d(TAG);

        int latestVersionCode = VersionGetter.getVersionCode(context);
        // A missing key reads as 0, so the first call after install always counts as an update.
        int lastVersionCode = Pref.i(context, R.string.key_last_version_code, 0);

        if(latestVersionCode > lastVersionCode) {
            // The new code is stored first, so a second call in the same version does nothing.
            Pref.set(context, R.string.key_last_version_code, latestVersionCode);

            // Writing null clears key_regular_controller_runtime.
            Pref.set(context, R.string.key_regular_controller_runtime, null);

            BadgeController.initializeNewArrivalBadgeShown(context);
        }
    }

    /**
     * Removes every shortcut Item whose key is this package joined with the impression_icon
     * string. The version is recorded only after the delete commits.
     */
    private static Completable convertToVersion3_2_04(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        String key = CompositeKey.join(context.getPackageName(), context.getString(R.string.impression_icon));

                        // Every Realm write in this class holds RealmLocker.LOCK; the lock is held
                        // from opening the instance until it closes in finally.
                        synchronized(RealmLocker.LOCK) {
                            Realm realm = Realm.getDefaultInstance();
                            try {
                                realm.beginTransaction();

                                // When nothing matches, deleteAllFromRealm removes nothing and the
                                // step still commits and records its version.
                                RealmResults<Item> rr = realm.where(Item.class).equalTo("type", "shortcut").equalTo("key", key).findAll();
                                rr.deleteAllFromRealm();

                                realm.commitTransaction();
                            }
                            catch (Exception ex) {
                                Log.e(TAG, ex);
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                // Returning here skips the version write, so the next convert call
                                // retries this step. finally still closes the Realm.
                                e.onError(ex);
                                return;
                            }
                            finally {
                                realm.close();
                            }
                        }

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_2_04);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Adds a full-width search widget to the top row of the initial page, but only when no search
     * widget exists, the initial page is found, and that page has nothing in row 0.
     */
    private static Completable convertToVersion3_2_05(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        synchronized (RealmLocker.LOCK) {
                            Realm realm = Realm.getDefaultInstance();
                            try {
                                // The transaction opens before the checks. Each early exit must
                                // cancel it before closing, and the early exits record the version
                                // too, so the step is not retried.
                                realm.beginTransaction();

                                String key = CompositeKey.join(context.getPackageName(), context.getString(R.string.widget_search));
                                long count = realm.where(Item.class).equalTo("type", "widget").equalTo("key", key).count();
                                if (0 < count){
                                    realm.cancelTransaction();
                                    Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_2_05);
                                    e.onComplete();
                                    return;
                                }

                                // Uses the configured initial page index, or the integer resource
                                // default when unset.
                                int index = Pref.iWithDefaultId(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);

                                Page page = realm.where(Page.class).equalTo("index", index).findFirst();
                                if (page == null){
                                    realm.cancelTransaction();
                                    Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_2_05);
                                    e.onComplete();
                                    return;
                                }

                                RealmList<Item> items = page.getItems();
                                boolean b = false;
                                // Any item whose row index is 0 counts as blocking the top row,
                                // whatever its column or span.
                                for (Item item : items){
                                    if (item.getRowIndex() == 0){
                                        b = true;
                                        break;
                                    }
                                }
                                if (b){
                                    realm.cancelTransaction();
                                    Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_2_05);
                                    e.onComplete();
                                    return;
                                }

                                // The widget spans the grid's column count; with a 4-column grid
                                // it occupies columns 0 to 3 of row 0, with a span of 1 row.
                                int col = Pref.iWithDefaultId(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);

                                Item item = Item.createPlusWidget(context, realm, R.string.widget_search, "", 0, 0, col, 1);

                                // Appending to the page's RealmList inside the transaction is what
                                // places the new widget on the page.
                                items.add(item);

                                realm.commitTransaction();

                            } catch (Exception ex) {
                                Log.e(TAG, ex);
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                e.onError(ex);
                                return;

                            } finally {
                                realm.close();
                            }
                        }

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_2_05);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Only users with key_user_premium_billed set get every badge setting switched on and the bulk
     * badge flag set. Everyone else just has the version recorded.
     */
    private static Completable convertToVersion3_3_09(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        if (Pref.b(context, R.string.key_user_premium_billed, false)) {
                            BadgeController.updateAllBadgeSettings(context, true);
                            Pref.set(context, R.string.key_notification_badge_bulk, true);
                        }

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_3_09);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * The helper reports its own errors through the emitter. This method completes the emitter and
     * records the version only when the helper returns true, so the emitter gets exactly one
     * terminal event.
     */
    private static Completable convertToVersion3_5(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        if(addStoreAndMypageIconToDrawer(context, e)) {
                            Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_5);
                            e.onComplete();
                        }
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Adds the theme store and mypage activities as app icons to the first Drawer's items within
     * one transaction. Returns false after calling e.onError, and true after committing.
     */
    private static boolean addStoreAndMypageIconToDrawer(final Context context, final CompletableEmitter e) {
        synchronized (RealmLocker.LOCK) {
            Realm realm = Realm.getDefaultInstance();

            try {
                realm.beginTransaction();

                // If no Drawer exists, findFirst returns null and getItems throws a
                // NullPointerException. The catch below turns it into an error, so the version is
                // not recorded.
                RealmList<Item> items = realm.where(Drawer.class).findFirst().getItems();
                IndexCreator indexCreator = new IndexCreator(context);
                StringBuilder builder = new StringBuilder();
                String[] initialHideThemePackages = context.getResources().getStringArray(R.array.drawer_initial_hide_theme_packages);
                // The launcher-category activity list, IndexCreator and StringBuilder are built
                // once and shared by both calls below.
                List<ResolveInfo> resolveInfoList = AppsLoader.loadApps(context.getPackageManager(), context.getPackageName(), Intent.CATEGORY_LAUNCHER);

                final String storeActivityKey = AppsLoader.loadThemeActivityKey(context);
                addAppIconOfPlushomeActivity(context, realm, storeActivityKey, items, indexCreator, builder, initialHideThemePackages, resolveInfoList);

                final String mypageActivityKey = AppsLoader.loadMypageActivityKey(context);
                addAppIconOfPlushomeActivity(context, realm, mypageActivityKey, items, indexCreator, builder, initialHideThemePackages, resolveInfoList);

                realm.commitTransaction();
            }
            catch (Exception ex) {
                Log.e(TAG, ex);
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                e.onError(ex);
                return false;
            }
            finally {
                realm.close();
            }
        }

        return true;
    }

    /**
     * Appends at most one app Item for activityKey. It does nothing when an app Item with that key
     * already exists or when no loaded activity matches.
     */
    private static void addAppIconOfPlushomeActivity(final Context context, final Realm realm, final String activityKey, final RealmList<Item> items, final IndexCreator indexCreator, final StringBuilder builder, final String[] initialHideThemePackages, final List<ResolveInfo> resolveInfoList) {
        Log.d(TAG);

        // Checking for an existing key first makes the step safe to rerun after a failed commit
        // without adding a duplicate icon.
        long count = realm.where(Item.class).equalTo("type", "app").equalTo("key", activityKey).count();
        if(0 < count) {
            return;
        }

        for(ResolveInfo resolveInfo : resolveInfoList) {
            // Each candidate key is this app's package name joined with the activity's class name.
            // The first match ends the loop, so only one Item is created.
            if(TextUtils.equals(activityKey, CompositeKey.join(context.getPackageName(), resolveInfo.activityInfo.name))) {
                Item item = Item.createApp(context, realm, resolveInfo, initialHideThemePackages);
                // The new Item's search index is refreshed before it goes into the drawer list,
                // using the shared builder.
                AppFactory.refreshIndex(item, indexCreator, builder);
                items.add(item);
                break;
            }
        }
    }

    /**
     * Runs three sub-steps, each guarded by its own done flag in preferences. If a later part
     * fails and the step is retried, parts that already finished are not repeated.
     */
    private static Completable convertToVersion3_6(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        // The preference conversion runs outside the lock because it touches no
                        // Realm data.
                        convertPrefToVersion3_6(context);

                        synchronized (RealmLocker.LOCK) {
                            Realm realm = null;

                            try {
                                // No transaction opens here; addItemToPage opens and commits its
                                // own, and the catch cancels one only if it is still open.
                                realm = Realm.getDefaultInstance();

                                addShuffleAd(context, realm);
                                addMemoryRelease(context, realm);
                            }
                            catch (Exception ex) {
                                Log.e(TAG, ex);
                                if (realm != null && realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                e.onError(ex);
                                return;
                            }
                            finally {
                                if(realm != null) {
                                    realm.close();
                                }
                            }
                        }

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_6);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Inverts the two system bar transparency values and sets the default slide gestures. The done
     * flag at the end matters because the inversion is not idempotent: running it twice would
     * restore the old values.
     */
    private static void convertPrefToVersion3_6(final Context context) {
        Log.d(TAG);

        if(Pref.b(context, R.string.key_local_data_converted_version_3_6_pref, false)) {
            return;
        }

        int[] keys = {
                R.string.key_status_bar_color_background_transparency,
                R.string.key_navigation_bar_color_background_transparency
        };

        Resources res = context.getResources();
        int transparencyMax = res.getInteger(R.integer.system_bar_color_background_transparency_max);

        for(int key : keys) {
            // An unset value reads as -1 and is skipped, so only stored values are inverted.
            int value = Pref.i(context, key, -1);
            if(value < 0) {
                continue;
            }

            // Stores maximum minus old value; with a maximum of 100, a stored 30 becomes 70.
            Pref.set(context, key, transparencyMax - value);
        }

        // The slide-up gesture is mapped to the menu action only when the old menu gesture setting
        // is on or unset.
        boolean menuGestureEnabled = Pref.b(context, R.string.key_menu_gesture_enabled, true);
        if(menuGestureEnabled) {
            Pref.set(context, R.string.key_configured_gesture_slide_up, context.getString(R.string.action_menu));
        }

        Pref.set(context, R.string.key_configured_gesture_slide_down, context.getString(R.string.action_web_search));

        Pref.set(context, R.string.key_local_data_converted_version_3_6_pref, true);
    }

    /**
     * Places a shuffle ad shortcut on the initial page, preferring the column from
     * shuffle_ad_initial_col_index in the last row (row count minus 1) with a 1 by 1 span.
     */
    private static void addShuffleAd(final Context context, final Realm realm) {
        Log.d(TAG);

        if(Pref.b(context, R.string.key_local_data_converted_version_3_6_shuffle_ad, false)) {
            return;
        }

        addItemToPage(
                context, realm, R.string.action_shuffle_ad,
                Pref.iWithDefaultId(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default),
                context.getResources().getInteger(R.integer.shuffle_ad_initial_col_index),
                Pref.iWithDefaultId(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default) - 1,
                1, 1,
                new ItemCreatable() {
                    @Override
                    public Item createAdditionalItem(final Context context, final Realm realm, final int[] validXY) {
                        Log.d(TAG);

                        return Item.createShortcut(context, realm, R.string.action_shuffle_ad, validXY[0], validXY[1], R.string.shuffle_ad, context.getString(R.string.key_theme_ic_shuffle_ad));
                    }
                },
                true
        );

        // The flag is set whenever addItemToPage returns normally, even if it added nothing
        // because the page was missing, no cell was free or the item already existed. Only an
        // exception leaves it unset.
        Pref.set(context, R.string.key_local_data_converted_version_3_6_shuffle_ad, true);
    }

    /**
     * Places a 1 by 1 memory release widget on the initial page, preferring the column from
     * memory_release_initial_col_index in the last row, under its own done flag.
     */
    private static void addMemoryRelease(final Context context, final Realm realm) {
        Log.d(TAG);

        if(Pref.b(context, R.string.key_local_data_converted_version_3_6_boost, false)) {
            return;
        }

        // MemoryInfos.getInstance is called before the widget is added.
        MemoryInfos.getInstance(context);

        addItemToPage(
                context, realm, R.string.widget_memory_release,
                Pref.iWithDefaultId(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default),
                context.getResources().getInteger(R.integer.memory_release_initial_col_index),
                Pref.iWithDefaultId(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default) - 1,
                1, 1,
                new ItemCreatable() {
                    @Override
                    public Item createAdditionalItem(final Context context, final Realm realm, final int[] validXY) {
                        Log.d(TAG);

                        return Item.createPlusWidget(context, realm, R.string.widget_memory_release, context.getString(R.string.boost), validXY[0], validXY[1], 1, 1);
                    }
                },
                true
        );

        Pref.set(context, R.string.key_local_data_converted_version_3_6_boost, true);
    }

    /**
     * Adds one item to page pageIndex inside its own transaction, so callers must not already be
     * in a transaction on this Realm. The item goes in the first free cell that ItemTable finds
     * for the span, starting from the preferred column and row. It returns without adding anything
     * when the page is missing, when a matching item exists, or when no cell fits.
     */
    private static void addItemToPage(
            final Context context,
            final Realm realm,
            final int titleId,
            final int pageIndex,
            final int colIndex,
            final int rowIndex,
            final int colSpan,
            final int rowSpan,
            final ItemCreatable itemCreatable,
            final boolean releaseWhenExists
    ) {

        Log.d(TAG);

        try {
            realm.beginTransaction();

            Page page = realm.where(Page.class).equalTo("index", pageIndex).findFirst();
            if(page == null) {
                realm.cancelTransaction();
                return;
            }

            RealmList<Item> items = page.getItems();

            Item existItem = null;
            // With releaseWhenExists, any Item of any type whose key is the package joined with
            // the title string blocks the add. With false, the check is skipped and callers rely
            // on their own flags.
            if(releaseWhenExists) {
                String key = CompositeKey.join(context.getPackageName(), context.getString(titleId));
                existItem = realm.where(Item.class).equalTo("key", key).findFirst();
            }
            if(existItem != null) {
                realm.cancelTransaction();
                return;
            }

            int colSize = Pref.iWithDefaultId(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
            int rowSize = Pref.iWithDefaultId(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
            // The table is built from the page's current items and the configured grid size, so
            // free cells reflect what is already placed.
            ItemTable itemTable = new ItemTable(colSize, rowSize, items);
            int[] validXY = itemTable.findSpaceToPut(colIndex, rowIndex, colSpan, rowSpan);
            // {-1, -1} means no free cell fits the requested span, so the transaction is cancelled
            // and nothing is added.
            if(validXY[0] == -1 && validXY[1] == -1) {
                realm.cancelTransaction();
                return;
            }

            // The callback receives the chosen cell as {column, row} and runs inside the open
            // transaction, so it can create Realm objects directly.
            items.add(itemCreatable.createAdditionalItem(context, realm, validXY));

            realm.commitTransaction();
        }
        catch (Throwable ex) {
            realm.cancelTransaction();
            throw ex;
        }
    }

    /**
     * Callback through which addItemToPage's callers build the item to insert once a free cell is
     * known; validXY holds the column and row of that cell.
     */
    private interface ItemCreatable {
        Item createAdditionalItem(final Context context, final Realm realm, final int[] validXY);
    }

    /**
     * Clears the notification badge key fixed flag and records version 3_7; it has no Realm work.
     */
    private static Completable convertToVersion3_7(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        clearNotificationBadgeKeyFixedStatus(context);

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_7);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Deletes folders that are on no page and no bar, then shortcuts that are on no page, no bar
     * and in no remaining folder, and finally compacts the database file.
     */
    private static Completable convertToVersion3_8(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        RealmConfiguration configuration = null;

                        synchronized (RealmLocker.LOCK) {
                            Realm realm = null;

                            try {
                                realm = Realm.getDefaultInstance();
                                // The configuration is kept so the database can be compacted after
                                // this instance is closed.
                                configuration = realm.getConfiguration();

                                realm.beginTransaction();

                                RealmResults<Item> folders = realm.where(Item.class).equalTo("type", "folder").findAll();
                                RealmResults<Page> pages = realm.where(Page.class).findAll();
                                RealmResults<Bar> bars = realm.where(Bar.class).findAll();
                                for (Item folder : folders) {
                                    if (Page.isExistsItemToPage(pages, folder.getUuid())) {
                                        continue;
                                    }
                                    if (Bar.isExistsItemToBar(bars, folder.getUuid())) {
                                        continue;
                                    }
                                    // The Realm object is deleted only when Item.remove returns
                                    // true; when it returns false, the folder stays.
                                    if (Item.remove(context, realm, folder.getUuid())) {
                                        folder.deleteFromRealm();
                                    }
                                }

                                RealmResults<Item> shortcuts = realm.where(Item.class).equalTo("type", "shortcut").findAll();
                                // The folder query runs again after the deletions above, so
                                // shortcuts that were only inside a deleted folder now count as
                                // orphaned and are removed as well.
                                folders = realm.where(Item.class).equalTo("type", "folder").findAll();
                                for (Item shortcut : shortcuts) {
                                    if (Page.isExistsItemToPage(pages, shortcut.getUuid())) {
                                        continue;
                                    }
                                    if (Bar.isExistsItemToBar(bars, shortcut.getUuid())) {
                                        continue;
                                    }
                                    if (Item.isExistsItemToFolder(folders, shortcut.getUuid())) {
                                        continue;
                                    }
                                    if (Item.remove(context, realm, shortcut.getUuid())) {
                                        shortcut.deleteFromRealm();
                                    }
                                }

                                realm.commitTransaction();
                            }
                            catch (Exception ex) {
                                Log.e(TAG, ex);
                                if (realm != null && realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                e.onError(ex);
                                return;
                            }
                            finally {
                                if(realm != null) {
                                    realm.close();
                                }
                            }

                            // Compaction runs after the instance is closed in finally but while
                            // the lock is still held, so no other lock holder can open the Realm
                            // in between. It is skipped when getDefaultInstance itself failed.
                            if(configuration != null) {
                                Realm.compactRealm(configuration);
                            }
                        }

                        // This step is gated and recorded under LOCAL_DATA_VERSION_3_7_20 (8).
                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_7_20);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Seeds the new folder, dock, drawer and menu part preferences from existing part types and
     * records version 3_9.
     */
    private static Completable convertToVersion3_9(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        // This rechecks the stored version at subscription time, although convert
                        // only appends the step when the stored version is below 3_9.
                        if(LOCAL_DATA_VERSION_3_9 <= Pref.i(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_0)) {
                            e.onComplete();
                            return;
                        }

                        convertFolderParts(context);

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_9);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    private static void convertFolderParts(Context context) {
        Log.d(TAG);

        // Each new key is copied from an older part key; for example, the folder indicator takes
        // the drawer part type and the menu text takes the menu frame part type.
        Pref.set(context, R.string.key_parts_type_folder_icon,      Pref.s(context, R.string.key_parts_type_icon));
        Pref.set(context, R.string.key_parts_type_folder_frame,     Pref.s(context, R.string.key_parts_type_frame));
        Pref.set(context, R.string.key_parts_type_folder_text,      Pref.s(context, R.string.key_parts_type_folder));
        Pref.set(context, R.string.key_parts_type_folder_indicator, Pref.s(context, R.string.key_parts_type_drawer));

        Pref.set(context, R.string.key_parts_type_dock_text,        Pref.s(context, R.string.key_parts_type_dock));
        Pref.set(context, R.string.key_parts_type_drawer_text,      Pref.s(context, R.string.key_parts_type_drawer));
        Pref.set(context, R.string.key_parts_type_menu_text,        Pref.s(context, R.string.key_parts_type_menu_frame));
    }

    private static void clearNotificationBadgeKeyFixedStatus(final Context context) {
        Log.d(TAG);

        Pref.set(context, R.string.key_notification_badge_key_fixed, false);
    }

    /**
     * Converts the old update-information preference, which is read under a literal key string,
     * into key_update_information_showed_version_id.
     */
    private static Completable convertToVersion3_9_04(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    // Compared against the stored version code after its first digit is removed.
                    private static final int LAST_VERSION_CODE = 1503903;

                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        int oldLastVersionCode = Pref.i(context, "update.information.showed_version_code", 0);
                        int lastVersionCode = 0;
                        // A missing or zero stored code leaves lastVersionCode at 0, which is
                        // below LAST_VERSION_CODE, so the showed id becomes 1.
                        if(0 < oldLastVersionCode) {
                            String versionText = String.valueOf(oldLastVersionCode);
                            if(TextUtils.isEmpty(versionText)) {
                                return;
                            }
                            // The stored code carries a leading digit that is dropped before comparing.
                            lastVersionCode = Integer.parseInt(versionText.substring(1), 10);
                        }

                        // Equal codes set the showed id to the current
                        // update_information_version_id. A lower code resets it to 1, and a higher
                        // code leaves it unchanged.
                        if(LAST_VERSION_CODE == lastVersionCode) {
                            Pref.set(context, R.string.key_update_information_showed_version_id, context.getResources().getInteger(R.integer.update_information_version_id));
                        }
                        else if(LAST_VERSION_CODE > lastVersionCode) {
                            Pref.set(context, R.string.key_update_information_showed_version_id, 1);
                        }

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_9_04);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Copies the page frame show flag into the folder page frame show flag. When the page flag is
     * unset, the value comes from the screen_page_frame_show_default resource.
     */
    private static Completable convertToVersion3_9_20(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        Pref.set(context, R.string.key_folder_page_frame_show, Pref.b(context, R.string.key_screen_page_frame_show, R.bool.screen_page_frame_show_default));

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_9_20);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Adds a web search shortcut to the initial page, preferring the bottom-right cell. With a
     * 5-column, 6-row grid, the preferred cell is column 4, row 5.
     */
    private static Completable convertToVersion3_9_51(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        int pageIndex = Pref.iWithDefaultId(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);

                        int colIndex = Pref.iWithDefaultId(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default) - 1;

                        int rowIndex = Pref.iWithDefaultId(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default) - 1;

                        ItemCreatable itemCreatable = new ItemCreatable() {
                            @Override
                            public Item createAdditionalItem(final Context context, final Realm realm, final int[] validXY) {
                                Log.d(TAG);

                                // The shortcut's target is the action_browser string after
                                // Item.convertAction.
                                String uri = context.getString(R.string.action_browser);
                                uri = Item.convertAction(uri);
                                return Item.createShortcut(context, realm, R.string.action_web_search, validXY[0], validXY[1], R.string.search, uri);
                            }
                        };

                        // The instance is opened and closed here, and addItemToPage manages the
                        // transaction. An exception after the close propagates out of subscribe,
                        // which Completable.create reports as onError, so the version is not
                        // recorded.
                        Realm realm = Realm.getDefaultInstance();

                        try {
                            // releaseWhenExists is true, so an existing Item keyed by the package
                            // and action_web_search string stops a second shortcut from being
                            // added on a rerun.
                            addItemToPage(context, realm, R.string.action_web_search, pageIndex, colIndex, rowIndex, 1, 1, itemCreatable, true);
                        }
                        finally {
                            realm.close();
                        }

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_9_51);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Clamps the two system bar transparency values to the resource maximum. With a maximum of
     * 100, a stored 120 becomes 100.
     */
    private static Completable convertToVersion3_9_72(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        int[] keys = {
                                R.string.key_status_bar_color_background_transparency,
                                R.string.key_navigation_bar_color_background_transparency
                        };

                        Resources res = context.getResources();
                        int transparencyMax = res.getInteger(R.integer.system_bar_color_background_transparency_max);

                        for(int key : keys) {
                            // An unset value reads as -1 and values at or below the maximum are
                            // kept, so only out-of-range stored values are rewritten.
                            if(Pref.i(context, key, -1) <= transparencyMax) {
                                continue;
                            }

                            Pref.set(context, key, transparencyMax);
                        }

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_3_9_72);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Adds the memo shortcut under the 4_0_51 done flag, following the same lock and error pattern
     * as the 3_6 step.
     */
    private static Completable convertToVersion4_0_51(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        synchronized (RealmLocker.LOCK) {
                            Realm realm = null;

                            try {
                                realm = Realm.getDefaultInstance();

                                addMemo(context, realm, R.string.key_local_data_converted_version_4_0_51_memo);
                            }
                            catch (Exception ex) {
                                Log.e(TAG, ex);
                                if (realm != null && realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                e.onError(ex);
                                return;
                            }
                            finally {
                                if(realm != null) {
                                    realm.close();
                                }
                            }
                        }

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_4_0_51);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Adds a 1 by 1 memo shortcut to the initial page, preferring the memo_initial_col_index
     * column in the second-to-last row (row count minus 2). prefKey is the done flag, so two steps
     * can use this helper with separate flags.
     */
    private static void addMemo(final Context context, final Realm realm, final int prefKey) {
        Log.d(TAG);

        if(Pref.b(context, prefKey, false)) {
            return;
        }

        addItemToPage(
                context, realm, R.string.action_memo,
                Pref.iWithDefaultId(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default),
                context.getResources().getInteger(R.integer.memo_initial_col_index),
                Pref.iWithDefaultId(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default) - 2,
                1, 1,
                new ItemCreatable() {
                    @Override
                    public Item createAdditionalItem(final Context context, final Realm realm, final int[] validXY) {
                        Log.d(TAG);

                        // The icon comes from IconLoader using the memo theme key and the menu
                        // memo theme key.
                        String icon = IconLoader.getDrawableIcon(context, R.string.key_theme_ic_memo, R.string.key_theme_ic_menu_memo);
                        return Item.createShortcut(context, realm, R.string.action_memo, validXY[0], validXY[1], R.string.memo, icon);
                    }
                },
                false
        );

        Pref.set(context, prefKey, true);
    }

    /**
     * Adds the weather shortcut under its own done flag, following the same lock and error pattern
     * as the 4_0_51 step.
     */
    private static Completable convertToVersion4_0_52(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        synchronized (RealmLocker.LOCK) {
                            Realm realm = null;

                            try {
                                realm = Realm.getDefaultInstance();

                                addWeather(context, realm);
                            }
                            catch (Exception ex) {
                                Log.e(TAG, ex);
                                if (realm != null && realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                e.onError(ex);
                                return;
                            }
                            finally {
                                if(realm != null) {
                                    realm.close();
                                }
                            }
                        }

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_4_0_52);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Places a 1 by 1 weather shortcut on the initial page, preferring the
     * weather_initial_col_index column in the last row, and skips it when an item with the weather
     * key exists.
     */
    private static void addWeather(final Context context, final Realm realm) {
        Log.d(TAG);

        if(Pref.b(context, R.string.key_local_data_converted_version_4_0_52_weather, false)) {
            return;
        }

        addItemToPage(
                context, realm, R.string.action_weather,
                Pref.iWithDefaultId(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default),
                context.getResources().getInteger(R.integer.weather_initial_col_index),
                Pref.iWithDefaultId(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default) - 1,
                1, 1,
                new ItemCreatable() {
                    @Override
                    public Item createAdditionalItem(final Context context, final Realm realm, final int[] validXY) {
                        Log.d(TAG);

                        return Item.createShortcut(context, realm, R.string.action_weather, validXY[0], validXY[1], R.string.weather, context.getString(R.string.key_theme_ic_weather));
                    }
                },
                true
        );

        Pref.set(context, R.string.key_local_data_converted_version_4_0_52_weather, true);
    }

    /**
     * Deletes every memo shortcut, then, if at least one existed, adds a single memo back through
     * addMemo, which may place it in a different cell.
     */
    private static Completable convertToVersion4_0_58(final Context context) {
        Log.d(TAG);
        return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@NonNull CompletableEmitter e) throws Throwable {
                        Log.d(TAG);

                        // When the 4_0_58 memo flag is already set, the memo was re-added earlier,
                        // so the step only records its version.
                        if(Pref.b(context, R.string.key_local_data_converted_version_4_0_58_memo, false)) {
                            Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_4_0_58);
                            e.onComplete();
                            return;
                        }

                        synchronized (RealmLocker.LOCK) {
                            Realm realm = Realm.getDefaultInstance();

                            try {
                                realm.beginTransaction();

                                String key = CompositeKey.join(context.getPackageName(), context.getString(R.string.action_memo));
                                RealmResults<Item> items = realm.where(Item.class).equalTo("type", "shortcut").equalTo("key", key).findAll();
                                // Emptiness is captured before the delete, because afterwards the
                                // results would be empty either way.
                                boolean isEmpty = items.isEmpty();
                                items.deleteAllFromRealm();

                                // The commit must come before addMemo, because addItemToPage
                                // begins its own transaction and a Realm instance cannot open a
                                // nested one.
                                realm.commitTransaction();

                                // When no memo shortcut existed, none is added and the 4_0_58 memo
                                // flag stays unset, but the version below is still recorded, so
                                // the step does not run again.
                                if(!isEmpty) {
                                    addMemo(context, realm, R.string.key_local_data_converted_version_4_0_58_memo);
                                }
                            }
                            catch (Exception ex) {
                                Log.e(TAG, ex);
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                e.onError(ex);
                                return;
                            }
                            finally {
                                realm.close();
                            }
                        }

                        Pref.set(context, R.string.key_local_data_version_code, LOCAL_DATA_VERSION_4_0_58);
                        e.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

}
