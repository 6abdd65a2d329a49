/*
 * Acts as an RxJava Single source that syncs the launcher drawer's stored "app" items in Realm
 * with the launcher activities the package manager reports. It snapshots the stored items and
 * hands them, with the queried packages, to AppSyncTransaction inside one Realm transaction. It
 * then deletes the collected keys through parallel Completables and stores any leftover entries on
 * the fragment as pendingDeletes. After loading the blurred wallpaper between two short pauses, it
 * emits whether anything changed.
 */
package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.R;

public final class DrawerItemsLoader implements SingleOnSubscribe {
    public final DrawerFragment fragment;

    public DrawerItemsLoader(DrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void subscribe(SingleEmitter callback) {
        try {
            Context context = fragment.getContext();
            // With no attached context the method returns without calling the emitter, so the
            // Single never emits.
            if (context == null) return;
            Context appContext = context.getApplicationContext();

            ArrayList<Item> appsToSync = new ArrayList<>();
            HashMap<String, Item> existingItems = new HashMap<>();

            boolean hasChanges;
            // try-with-resources closes this thread's Realm instance even when the sync throws.
            try (Realm realm = Realm.getDefaultInstance()) {
                // refresh pulls in commits from other threads before counting, so initialCount
                // reflects the latest data.
                realm.refresh();
                Drawer drawer = realm.where(Drawer.class).findFirst();
                if (drawer == null) throw new Exception("Drawer not found");

                // Counted before the transaction so that the recount afterwards can show whether
                // items were added or removed.
                long initialCount = realm.where(Item.class).equalTo("type", "app").count();

                for (Item item : realm.where(Item.class).equalTo("type", "app").findAll()) {
                    // Detached immutable copies stay readable after the Realm closes and are not
                    // changed by the transaction's edits.
                    appsToSync.add(Item.immutableItem(item));
                }

                PackageManager pm = context.getPackageManager();
                List systemPackages = AppHelper.queryLauncherActivities(pm);
                // An empty launcher query is treated as failure, so the transaction never runs
                // against an empty package list.
                if (systemPackages.isEmpty()) {
                    throw new Exception(AnimUtils.formatMessage(appContext, R.string.failed, R.string.update_app_list, R.string.try_again));
                }

                for (Item item : appsToSync) {
                    // Keyed for lookup during the transaction, which receives this map; whatever
                    // it still holds afterwards is handed to the fragment as pendingDeletes.
                    existingItems.put(item.getKey(), item);
                }

                Resources res = appContext.getResources();
                String[] ignorePatterns = res.getStringArray(R.array.drawer_excluded_packages);
                ArrayList<String> keysToDelete = new ArrayList<>();
                StringBuilder builder = new StringBuilder();

                JapaneseReadingConverter converter = new JapaneseReadingConverter(appContext);
                // executeTransaction runs synchronously on this thread, so keysToDelete and
                // existingItems hold the transaction's results once it returns.
                realm.executeTransaction(new AppSyncTransaction(this, drawer, systemPackages, existingItems, appContext, ignorePatterns, converter, builder, pm, keysToDelete));

                hasChanges = true;
                boolean cleanedUp = false;
                if (!keysToDelete.isEmpty()) {
                    LauncherItemManager itemViewClickHandler = new LauncherItemManager();
                    ArrayList<Completable> observables = new ArrayList<>();
                    for (String key : keysToDelete) {
                        TaggedCallback2 subscriber2 = new TaggedCallback2(9, itemViewClickHandler, appContext, key);
                        Completable subscriber3 = Completable.create(subscriber2);
                        // Each deletion is subscribed on the io scheduler, so merge runs them
                        // concurrently and blockingAwait waits for all of them.
                        observables.add(subscriber3.subscribeOn(Schedulers.io()));
                    }
                    try {
                        Completable.merge(observables).blockingAwait();
                        // cleanedUp stays false if any deletion fails; the error is swallowed so
                        // that the sync still reports a result.
                        cleanedUp = true;
                    } catch (Exception e) {
                    }
                }

                // Nothing added or removed: report only whether stale entries were cleaned up
                if (initialCount == realm.where(Item.class).equalTo("type", "app").count() && existingItems.isEmpty()) {
                    hasChanges = cleanedUp;
                }
            } catch (Exception e) {
                // Every failure in the Realm block, including a missing drawer or an empty package
                // list, surfaces as the same localized message built from the failed,
                // update_app_list and try_again strings.
                throw new Exception(AnimUtils.formatMessage(appContext, R.string.failed, R.string.update_app_list, R.string.try_again));
            }

            // Assigned after the Realm closes; the map holds detached copies, so the fragment can
            // still read them.
            fragment.pendingDeletes = existingItems;

            // The two 200 ms pauses around the wallpaper call delay emission by about 400 ms; an
            // interrupt only cuts a pause short.
            int delayMs = 200;
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
            }

            WallpaperBlur.getBlurredWallpaper(appContext);

            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
            }

            callback.onSuccess(hasChanges);
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement exists only to satisfy Java's
            // flow rules, and checked exceptions leave subscribe undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
