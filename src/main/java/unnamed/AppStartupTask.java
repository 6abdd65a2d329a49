/*
 * Runs one of several startup jobs picked by the kind code set at construction, serving as an
 * RxJava single or completable source and as a single or maybe observer. As a completable source,
 * kinds 1 to 5 each write a few preferences and then a number under key_0333, kind 3 also
 * installing an item into Realm under the shared RealmLocker lock, and any other kind runs the
 * periodic startup routine. As a single source, kind 6 gathers bars and refreshes folder
 * thumbnails in one transaction, while other kinds list home activities. As an observer, kind 0
 * posts an item found by uuid and other kinds post a DelayedEvent or show the error message.
 */
package unnamed;

import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.R;

public final class AppStartupTask implements SingleObserver, MaybeObserver, CompletableOnSubscribe, SingleOnSubscribe {
    /**
     * Chooses the branch in every callback; the one-argument constructor fixes it at 7, which only
     * the default branches handle.
     */
    public final int kind;
    /**
     * Application context with the one-argument constructor; the two-argument constructor stores
     * whatever context it is given.
     */
    public final Context appContext;

    private final void clearSubscription(Disposable subscription) {
    }

    private final void releaseSubscription(Disposable subscription) {
    }

    /**
     * The Disposable is not kept, so nothing here can cancel the subscription.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    /**
     * Kind 0 expects a uuid string, and any other kind expects an Item.
     */
    @Override
    public void onSuccess(Object o) {
        switch (kind) {
            case 0:
                String itemId = (String) o;
                int actionCode = ActionReceiver.DEFAULT_ACTION_CODE;
                // The stored initial page index, or its resource default, is posted together with
                // the found item.
                int containerViewId = PrefUtils.getInt(this.appContext, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);

                ArrayList indexedItems = new ArrayList();
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    // findFirst gives null when no item has this uuid; any exception thrown from
                    // here on is swallowed below, so no event is posted and key_updated_screen
                    // stays unset.
                    Item rootItem = realm.where(Item.class).equalTo("uuid", itemId).findFirst();
                    indexedItems.add(Item.immutableItem(rootItem));
                    BusProvider.getInstance().post(new IndexedItems(containerViewId, indexedItems));
                    // Set only after the post has gone through.
                    PrefUtils.putBoolean(this.appContext, R.string.key_updated_screen, true);
                } catch (Exception e) {
                    int errorCode = ActionReceiver.DEFAULT_ACTION_CODE;
                } finally {
                    // Closing in finally releases the Realm instance whether the lookup worked or
                    // failed.
                    if (realm != null) {
                        realm.close();
                    }

                }
                break;
            default:
                // Other kinds hand the received item straight to the bus inside a DelayedEvent.
                Item item = (Item) o;
                BusProvider.getInstance().post(new DelayedEvent(item));
        }
    }

    /**
     * Kind 0 drops the error silently; other kinds show its message through NodeUtils.
     */
    @Override
    public void onError(Throwable e) {
        switch (kind) {
            case 0:
                int actionCode = ActionReceiver.DEFAULT_ACTION_CODE;
                break;
            default:
                NodeUtils.showMessage(this.appContext, e.getMessage());
        }
    }

    /**
     * Kind 7 matches no case, so every callback of this instance runs its default branch.
     */
    public AppStartupTask(Context context) {
        kind = 7;
        appContext = context.getApplicationContext();
    }

    /**
     * Kind 6 emits a list of bars; any other kind emits the home activities sorted by label.
     */
    @Override
    public void subscribe(SingleEmitter callback) {
        switch (kind) {
            case 6:
                Realm realm = null;
                // Holding RealmLocker.LOCK keeps this write transaction from interleaving with the
                // kind 3 install, which takes the same lock.
                synchronized (RealmLocker.LOCK) {
                    try {
                        realm = Realm.getDefaultInstance();
                        // The thumbnail updates below run inside this write transaction, which is
                        // committed only after every bar has been visited.
                        realm.beginTransaction();
                        RealmResults<Bar> barResults = ViewUtils.queryBars(realm);
                        List<Bar> immutableBars = new ArrayList();

                        for (int i = 0; i < barResults.size(); ++i) {
                            Bar bar = barResults.get(i);
                            // Null bars are skipped and not emitted; each non-null bar is added
                            // through immutableBar in query order.
                            if (bar != null) {
                                for (int j = 0; j < bar.getItems().size(); ++j) {
                                    Item item = bar.getItems().get(j);
                                    // Only items of type folder get their thumbnail refreshed,
                                    // with dock passed as the location.
                                    if (item != null && "folder".equals(item.getType())) {
                                        FolderFactory.updateFolderThumbnail(this.appContext, item, "dock");
                                    }
                                }

                                immutableBars.add(Bar.immutableBar(bar));
                            }
                        }

                        realm.commitTransaction();
                        callback.onSuccess(immutableBars);
                    } catch (Exception e) {
                        // On failure the open transaction is rolled back before the error is
                        // emitted, so no thumbnail change from this run is committed.
                        if (realm != null && realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }

                        callback.onError(e);
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }

                    }
                }
                break;
            default:
                int i = HomeSelectActivity.DEFAULT_VALUE;
                PackageManager packageManager = this.appContext.getPackageManager();
                int flags = AppHelper.NONE;
                // Asks for activities that handle the MAIN action in the HOME category.
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.HOME");
                List<ResolveInfo> resolveInfoList = AppHelper.queryActivitiesSorted(packageManager, intent);
                Iterator resolveInfoIterator = resolveInfoList.iterator();

                // Home activities with a negative priority are not offered.
                while (resolveInfoIterator.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo) resolveInfoIterator.next();
                    if (resolveInfo != null && resolveInfo.priority < 0) {
                        resolveInfoIterator.remove();
                    }
                }

                // Sorting by display label replaces whatever order queryActivitiesSorted returned.
                Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(packageManager));
                callback.onSuccess(resolveInfoList);
        }

    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // Kinds 1 to 5 each end by writing a different number under key_0333 (7, 11, 15, 18 and 4)
        // and then complete.
        switch (kind) {
            case 1: {
                int migrationCode = LauncherUtils.ZERO;
                Context context = this.appContext;
                PrefUtils.putBoolean(context, R.string.key_default_checked_key, false);
                PrefUtils.putInt(context, R.string.key_0333, 7);
                emitter.onComplete();
                break;
            }
            case 2: {
                int migrationCode = LauncherUtils.ZERO;
                Context context = this.appContext;
                // Copies the screen page frame setting, or the bool_002d default, into the folder
                // page frame setting.
                PrefUtils.putBoolean(context, R.string.key_folder_page_frame_show, PrefUtils.getBoolean(context, R.string.key_screen_page_frame_show, R.bool.bool_002d));
                PrefUtils.putInt(context, R.string.key_0333, 11);
                emitter.onComplete();
                break;
            }
            case 3: {
                int migrationCode = LauncherUtils.ZERO;
                Realm realm = null;
                // Same lock as the kind 6 bar transaction, so the install cannot overlap it.
                synchronized (RealmLocker.LOCK) {
                    try {
                        realm = Realm.getDefaultInstance();
                        LauncherUtils.installTertiaryItem(this.appContext, realm);
                    } catch (Exception e) {
                        int errorCode = LauncherUtils.ZERO;
                        // A transaction left open by installTertiaryItem is cancelled before the
                        // error is reported.
                        if (realm != null && realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }

                        emitter.onError(e);
                        // Returning here means key_0333 is written and completion is signalled
                        // only after a successful install.
                        return;
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }
                PrefUtils.putInt(this.appContext, R.string.key_0333, 15);
                emitter.onComplete();
                break;
            }
            case 4: {
                int migrationCode = LauncherUtils.ZERO;
                Context context = this.appContext;
                PrefUtils.putInt(context, R.string.key_version_key, 5);
                PrefUtils.putInt(context, R.string.key_0333, 18);
                emitter.onComplete();
                break;
            }
            case 5: {
                int migrationCode = LauncherUtils.ZERO;
                Context context = this.appContext;
                String key = context.getString(R.string.key_user_premium_billed);
                // Only when the premium-billed flag is true are all badge preferences in
                // key_notification_badges and the bulk badge flag turned on; key_0333 is set to 4
                // either way.
                if (PreferenceHelper.getPreferences(context).getBoolean(key, false)) {
                    int defaultValue = ResourceDefaults.DEFAULT_VALUE;
                    int[] preferenceIds = AnimUtils.getResourceArray(context, R.array.key_notification_badges);
                    for (int i = 0; i < preferenceIds.length; i++) {
                        PrefUtils.putBoolean(context, preferenceIds[i], true);
                    }
                    PrefUtils.putBoolean(context, R.string.key_notification_badge_bulk, true);
                }
                PrefUtils.putInt(context, R.string.key_0333, 4);
                emitter.onComplete();
                break;
            }
            default: {
                Context context = this.appContext;
                // The configured timeout delays the whole routine; an interrupt ends the wait
                // early and is ignored, which leaves the thread's interrupt status cleared.
                long sleepTimeout = (long) context.getResources().getInteger(R.integer.startup_sleep_timeout);

                try {
                    Thread.sleep(sleepTimeout);
                } catch (InterruptedException ignored) {
                    ;
                }

                try {
                    // Each step below sits in its own catch, so one failing step neither stops the
                    // later ones nor the final completion.
                    StartupJobs.setUp(context);
                } catch (Throwable ignored) {
                }

                try {
                    // A random user id is made only when none is stored yet.
                    if (TextUtils.isEmpty(PreferenceHelper.getPreferences(context)
                            .getString(context.getString(R.string.key_user_uuid), (String) null))) {
                        PrefUtils.putString(context, R.string.key_user_uuid, AnimUtils.randomId());
                    }

                    String advertisingId = null;
                    // The advertising id is fetched only while none is stored; a failed or empty
                    // lookup stores nothing, so a later run tries again.
                    if (TextUtils.isEmpty(PreferenceHelper.getPreferences(context)
                            .getString(context.getString(R.string.key_idfa), (String) null))) {
                        try {
                            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                        } catch (Throwable ignored) {
                        }

                        if (!TextUtils.isEmpty(advertisingId)) {
                            PrefUtils.putString(context, R.string.key_idfa, advertisingId);
                        }
                    }

                    try {
                        StartupJobs.refresh(context);
                    } catch (Throwable ignored) {
                    }

                    try {
                        RemoteConfigController.getInstance().initialize();
                    } catch (Throwable ignored) {
                    }

                    // Worked example: with an interval of 24, the web image disk cache is cleared
                    // once 24 × 3,600,000 = 86,400,000 ms have passed since the stored time; a
                    // missing time reads as 0, so the first run clears, and an interval of 0 turns
                    // clearing off.
                    long lastClear = PreferenceHelper.getPreferences(context)
                            .getLong(context.getString(R.string.key_disk_cache_clear_at), 0L);
                    long interval = RemoteConfigController.getInstance()
                            .getLong("web_image_cache_clear_interval_hours");
                    if (interval != 0L && System.currentTimeMillis() - lastClear >= interval * 3600000L) {
                        PicassoManager.getInstance().clearWebImageDiskCache(context);
                        PrefUtils.putLong(context, R.string.key_disk_cache_clear_at, System.currentTimeMillis());
                    }
                } catch (Throwable ignored) {
                }

                // The Realm file is compacted at most once a day.
                try {
                    long lastCompact = PreferenceHelper.getPreferences(context)
                            .getLong(context.getString(R.string.key_realm_compressed_at), 0L);
                    long curTimeMillis = System.currentTimeMillis();

                    if (curTimeMillis - lastCompact >= 86400000L) {
                        // prepareCompaction runs before the default Realm is opened to read its
                        // configuration.
                        StartupJobs.prepareCompaction(context);

                        RealmConfiguration realmConfiguration = null;
                        try {
                            // The instance is opened only to read its configuration and is closed
                            // again before compaction is tried.
                            Realm realm = Realm.getDefaultInstance();

                            try {
                                realmConfiguration = realm.getConfiguration();
                            } catch (Throwable error) {
                                // If reading fails, a close error is added as suppressed and the
                                // first error rethrown, then swallowed by the outer catch, leaving
                                // realmConfiguration null so compaction is skipped.
                                if (realm != null) {
                                    try {
                                        realm.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                }

                                throw error;
                            }

                            if (realm != null) {
                                realm.close();
                            }
                        } catch (Throwable ignored) {
                        }

                        // The time is saved only when compactRealm reports success, so a failed
                        // attempt is tried again on the next run.
                        if (realmConfiguration != null && Realm.compactRealm(realmConfiguration)) {
                            PrefUtils.putLong(context, R.string.key_realm_compressed_at, System.currentTimeMillis());
                        }
                    }
                } catch (Exception ignored) {
                }

                // The run time is stored as a decimal string rather than as a long.
                PrefUtils.putString(context, R.string.key_regular_controller_runtime
                        , Long.toString(System.currentTimeMillis()));
                emitter.onComplete();
            }
        }

    }

    /**
     * Completion of an observed Maybe needs no action.
     */
    @Override
    public void onComplete() {
    }

    /**
     * Unlike the one-argument constructor, this stores the context without turning it into the
     * application context.
     */
    public AppStartupTask(Context context, int kind) {
        this.kind = kind;
        this.appContext = context;
    }
}
