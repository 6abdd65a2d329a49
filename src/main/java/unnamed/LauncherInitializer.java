/*
 * Bundles several small launcher tasks in one class. An int mode chosen at construction decides
 * what the Completable subscribe, onError and onComplete do; the Single subscribe, loadBackground,
 * test and apply ignore the mode. Database work runs under the shared RealmLocker.LOCK on a
 * default Realm instance that is closed in finally, and writes are grouped into one transaction
 * that is cancelled on failure. Several completable modes record progress by writing a status
 * value to the preference keyed by R.string.key_0333, and mode 7 reads that value to skip itself.
 */
package unnamed;

import android.content.ComponentName;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;


import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;

public final class LauncherInitializer implements io.reactivex.rxjava3.functions.Function, CompletableOnSubscribe, io.reactivex.rxjava3.functions.Predicate, BackgroundLoader, io.reactivex.rxjava3.core.CompletableObserver, SingleOnSubscribe {
   /**
    * The no-argument constructor sets mode 9 and leaves context null, the single-context
    * constructor sets 13, and the two-argument one stores any value. Completable subscribe handles
    * 1, 4, 5 and 7 and sends every other value to the default drawer case; onError and onComplete
    * check only 6 and 10.
    */
   public final int mode;
   public Context context;

   /**
    * Emits app items sorted by startedAt, newest first. When the hidden-apps search preference is
    * on, items not marked for display are included as well.
    */
   @Override
    public void subscribe(SingleEmitter callback) {

     Context context= this.context;
     ArrayList<Item> list = new ArrayList<>();

      synchronized (RealmLocker.LOCK) {
       Realm realm= null;
        try {
          realm = Realm.getDefaultInstance();
          // When the flag is set, apps not marked for display are listed too.
          RealmResults<Item> collection = PrefUtils.isEnabled(context, R.string.key_search_hidden_apps, R.bool.search_option_default)
              ? realm.where(Item.class)
                  .equalTo("type", "app")
                  .findAll()
                  .sort("startedAt", Sort.DESCENDING)
              : realm.where(Item.class)
                  .equalTo("type", "app")
                  .equalTo("display", Boolean.TRUE)
                  .findAll()
                  .sort("startedAt", Sort.DESCENDING);

          // RealmResults cannot be read after realm.close(), so each item is converted with
          // Item.immutableItem inside the try, before finally runs.
          for (Item item : collection) {
            list.add(Item.immutableItem(item));
          }

          callback.onSuccess(list);
        } finally {
          if (realm != null) {
            realm.close();
          }
        }
      }
    }

   /**
    * Tries three sources in order and keeps the first non-null bitmap: the blurred wallpaper on
    * API 34 and above, then the cached bitmap looked up with "background" and "blurredBackground",
    * then the blurred wallpaper on every version. On API 34+ getBlurredWallpaper can therefore run
    * twice. onEmpty is called only when all attempts give null.
    */
   @Override
    public void loadBackground(BitmapCallback callback) {
     Context context= this.context;
      Object obj = null;
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
       obj = WallpaperBlur.getBlurredWallpaper(context);
      }

     if (obj == null) {
       obj = ActivityUtils.loadCachedBitmap(context, "background", "blurredBackground");
      }

     if (obj == null) {
       obj = WallpaperBlur.getBlurredWallpaper(context);
      }

     if (obj == null) {
       callback.onEmpty();
      } else {
       callback.onSuccess((Bitmap)obj);
      }
   }

   /**
    * Each mode calls onComplete once on success. In mode 4 and the default case a caught exception
    * calls onError and returns before any status value is written.
    */
   @Override
    public void subscribe(CompletableEmitter emitter) {
     Context context;
      switch (this.mode) {
         case 1: {
           context = this.context;
           int actionCode = ActionReceiver.DEFAULT_ACTION_CODE;
            // The returned bitmap is discarded; mode 1 completes right after the call.
            WallpaperBlur.getBlurredWallpaper(context);
            emitter.onComplete();
            break;
         }
         case 4: {
            int zero = LauncherUtils.ZERO;
            context = this.context;
            synchronized (RealmLocker.LOCK) {
              Realm realm = null;
              RealmConfiguration config = null;

              try {
                realm = Realm.getDefaultInstance();
                // The configuration is kept so the file can be compacted after this instance is
                // closed, because compactRealm requires that no instance on that configuration is
                // open.
                config = realm.getConfiguration();
                realm.beginTransaction();
                RealmResults<Item> folders = realm.where(Item.class).equalTo("type", "folder").findAll();
                RealmResults<Page> pages = realm.where(Page.class).findAll();
                RealmResults<Bar> bars = realm.where(Bar.class).findAll();

                // Deletes a folder only when no page and no bar refers to its uuid and Item.remove
                // returns true.
                for (Item f : folders) {
                  if (!Page.isExistsItemToPage(pages, f.getUuid())) {
                    if (!Bar.isExistsItemToBar(bars, f.getUuid())) {
                      if (Item.remove(context, realm, f.getUuid())) {
                        f.deleteFromRealm();
                      }
                    }
                  }
                }

                // Folders are queried again after the deletions, so shortcuts that were held only
                // by a deleted folder also count as orphaned. For example, a shortcut inside
                // folder F, where F is on no page or bar, is removed together with F.
                RealmResults<Item> shortcuts = realm.where(Item.class).equalTo("type", "shortcut").findAll();
                folders = realm.where(Item.class).equalTo("type", "folder").findAll();

                for (Item s : shortcuts) {
                  if (!Page.isExistsItemToPage(pages, s.getUuid())) {
                    if (!Bar.isExistsItemToBar(bars, s.getUuid())) {
                      if (!Item.isExistsItemToFolder(folders, s.getUuid())) {
                        if (Item.remove(context, realm, s.getUuid())) {
                          s.deleteFromRealm();
                        }
                      }
                    }
                  }
                }

                // Both deletion passes commit together; an exception in either one cancels all of
                // them in the catch.
                realm.commitTransaction();
              } catch (Exception e) {
                if (realm != null && realm.isInTransaction()) {
                  realm.cancelTransaction();
                }
                emitter.onError(e);
                return;
              } finally {
                if (realm != null) {
                  realm.close();
                }
              }

              // Runs after finally has closed the Realm, still inside the lock shared with the
              // other Realm work in this class.
              if (config != null) {
                Realm.compactRealm(config);
              }
            }

            // Status 8 is written only after the cleanup has committed.
            PrefUtils.setStatusCode(this.context, R.string.key_0333, 8);
            emitter.onComplete();
            break;
         }
         case 5: {
            int zero = LauncherUtils.ZERO;
            context = this.context;
            // The column-size and row-size preferences are each decremented by one before being
            // passed on; e.g. a stored column size of 4 is passed as 3.
            int itemSize = PrefUtils.getIntPref(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
            int drawerColNum = PrefUtils.getIntPref(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default) - 1;
            int drawerColNumCompact = PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default) - 1;
            MultiTypeHelper helper = new MultiTypeHelper(16);
            synchronized (RealmLocker.LOCK) {
              // There is no transaction or catch here. An exception from addItemToPage propagates
              // out of subscribe after the Realm is closed, and status 12 is not written.
              Realm realm = Realm.getDefaultInstance();
              try {
                LauncherUtils.addItemToPage(context, realm, R.string.action_web_search, itemSize, drawerColNum, drawerColNumCompact, helper, true);
              } finally {
                realm.close();
              }
            }

            PrefUtils.setStatusCode(context, R.string.key_0333, 12);
            emitter.onComplete();
            break;
         }
         case 7: {
            int zero = LauncherUtils.ZERO;
            context = this.context;
            String statusKey = context.getString(R.string.key_0333);
            // The status defaults to 0 when unset. Any stored value of 1 or more skips this
            // migration, including 5, 8 and 12 from the other modes, so it runs again only while
            // the status is still below 1.
            int status = PreferenceHelper.getPreferences(context).getInt(statusKey, 0);
            if (1 <= status) {
              emitter.onComplete();
              return;
            }

            String value;
            // The same rule repeats for each key below. If the key is present, its flag is set to
            // false and the string stored under R.string.key_parts_type_base is copied into it. If the key is
            // absent, the flag is set to true. The last key has no flag.
            if (CoroutineUtils.isPresent(context, R.string.key_parts_type_frame)) {
              PrefUtils.setBoolean(context, R.string.key_screen_page_frame_show, false);
              // value is null when nothing is stored under key_parts_type_base, and it is passed
              // on as is; the same holds for every copy below.
              value = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_parts_type_base), null);
              PrefUtils.setString(context, R.string.key_parts_type_frame, value);
            } else {
              PrefUtils.setBoolean(context, R.string.key_screen_page_frame_show, true);
            }

            if (CoroutineUtils.isPresent(context, R.string.key_parts_type_dock_frame)) {
              PrefUtils.setBoolean(context, R.string.key_dock_bar_frame_show, false);
              value = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_parts_type_base), null);
              PrefUtils.setString(context, R.string.key_parts_type_dock_frame, value);
            } else {
              PrefUtils.setBoolean(context, R.string.key_dock_bar_frame_show, true);
            }

            if (CoroutineUtils.isPresent(context, R.string.key_parts_type_drawer_frame)) {
              PrefUtils.setBoolean(context, R.string.key_drawer_frame_show, false);
              value = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_parts_type_base), null);
              PrefUtils.setString(context, R.string.key_parts_type_drawer_frame, value);
            } else {
              PrefUtils.setBoolean(context, R.string.key_drawer_frame_show, true);
            }

            if (CoroutineUtils.isPresent(context, R.string.key_parts_type_menu_frame)) {
              PrefUtils.setBoolean(context, R.string.key_toggle_033b, false);
              value = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_parts_type_base), null);
              PrefUtils.setString(context, R.string.key_parts_type_menu_frame, value);
            } else {
              PrefUtils.setBoolean(context, R.string.key_toggle_033b, true);
            }

            if (CoroutineUtils.isPresent(context, R.string.key_parts_type_indicator)) {
              PrefUtils.setBoolean(context, R.string.key_03b7, false);
              value = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_parts_type_base), null);
              PrefUtils.setString(context, R.string.key_parts_type_indicator, value);
            } else {
              PrefUtils.setBoolean(context, R.string.key_03b7, true);
            }

            if (CoroutineUtils.isPresent(context, R.string.key_parts_type_dock_indicator)) {
              PrefUtils.setBoolean(context, R.string.key_toggle_02ff, false);
              value = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_parts_type_base), null);
              PrefUtils.setString(context, R.string.key_parts_type_dock_indicator, value);
            } else {
              PrefUtils.setBoolean(context, R.string.key_toggle_02ff, true);
            }

            if (CoroutineUtils.isPresent(context, R.string.key_parts_type_drawer_indicator)) {
              PrefUtils.setBoolean(context, R.string.key_drawer_ad_visible, false);
              value = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_parts_type_base), null);
              PrefUtils.setString(context, R.string.key_parts_type_drawer_indicator, value);
            } else {
              PrefUtils.setBoolean(context, R.string.key_drawer_ad_visible, true);
            }

            if (CoroutineUtils.isPresent(context, R.string.key_parts_type_dock)) {
              value = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_parts_type_base), null);
              PrefUtils.setString(context, R.string.key_parts_type_dock, value);
            }

            // Writing 1 makes the check at the top of this case return early on later runs.
            PrefUtils.setStatusCode(context, R.string.key_0333, 1);
            emitter.onComplete();
            return;
         }
         // Adds app items for the themes and my-page activities to the first Drawer's item list
         // when they are missing, all in one transaction. If no Drawer exists, findFirst returns
         // null and the resulting exception is caught, so the transaction is cancelled and onError
         // is called.
         default: {
            int zero = LauncherUtils.ZERO;
            context = this.context;

            synchronized (RealmLocker.LOCK) {
             Realm realm = Realm.getDefaultInstance();
              try {
                realm.beginTransaction();
                RealmList<Item> items = realm.where(Drawer.class).findFirst().getItems();
                JapaneseReadingConverter converter = new JapaneseReadingConverter(context);
                StringBuilder builder = new StringBuilder();
               String[] array = context.getResources().getStringArray(R.array.drawer_excluded_packages);
                PackageManager packageManager = context.getPackageManager();
               String packageName = context.getPackageName();
               int flags = AppHelper.NONE;
               // setPackage limits the query to this app's own launcher activities. The sorted
               // list is shared by both addMissingAppItem calls, together with the
               // excluded-package array, the reading converter and one reused StringBuilder.
               Intent intent = new Intent("android.intent.action.MAIN", null);
               intent.addCategory("android.intent.category.LAUNCHER");
               intent.setPackage(packageName);
                List list = AppHelper.queryActivitiesSorted(packageManager, intent);
                LauncherUtils.addMissingAppItem(context, realm, AppHelper.getThemesActivityName(context), items, converter, builder, array, list);
                LauncherUtils.addMissingAppItem(context, realm, AppHelper.getMyPageActivityName(context), items, converter, builder, array, list);
                realm.commitTransaction();
              } catch (Exception e) {
                if (realm.isInTransaction()) {
                  realm.cancelTransaction();
                }
                emitter.onError(e);
                return;
              } finally {
                realm.close();
              }
            }

            // Status 5 is written only after the commit succeeds.
            PrefUtils.setStatusCode(this.context, R.string.key_0333, 5);
            emitter.onComplete();
            break;
         }
      }
   }

   /**
    * Rejects notifications whose package name starts with this app's package name, which also
    * matches any package sharing that prefix (e.g. com.example.app.extra for com.example.app), and
    * accepts all others.
    */
   @Override
    public boolean test(Object value) {
     Context context= this.context;
      String target = ((StatusBarNotification)value).getPackageName();
      if (target.startsWith(context.getPackageName())) {
         return false;
      }
      TextUtils.equals(target, context.getString(R.string.text_05fc));
      return true;
   }

   /**
    * Maps a ComponentName to the sorted activity list from a query whose intent has that component
    * set explicitly.
    */
   @Override
    public Object apply(Object value) {
     Context context= this.context;
      ComponentName component = (ComponentName)value;
      PackageManager packageManager = context.getPackageManager();
      int flags = AppHelper.NONE;
      Intent newIntent = new Intent("android.intent.category.LAUNCHER");
      newIntent.setComponent(component);
      return AppHelper.queryActivitiesSorted(packageManager, newIntent);
   }

   @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {

   }

    private void clearDisposables(io.reactivex.rxjava3.disposables.Disposable disposable) {

   }

    private void removeDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {

   }

    private void addDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {

   }

   /**
    * Mode 6 shows a failure message built from three string resources. Mode 10 shows the
    * throwable's own message, or nothing when that message is null. Every other mode shows the
    * generic load-data failure message.
    */
   @Override
    public void onError(Throwable e) {
     Context context = this.context;
      if (this.mode == 6) {
        int zero = LauncherUtils.ZERO;
        ObjectUtils.showMessage(context, AnimUtils.buildMessage(context, R.string.failed, R.string.initialize_message_arg, R.string.try_again));
      } else {
        if (this.mode == 10) {
         String message = e.getMessage();
          if (message != null) {
            ObjectUtils.showMessage(context, message);
          }
        } else {
          ObjectUtils.showMessage(context, AnimUtils.buildMessage(context, R.string.failed, R.string.load_data, R.string.try_again));
        }
      }
   }

    /**
     * Only mode 10 reacts here: it posts LoadingEvent(false) on the bus, then shows a message
     * built from set_format and action_catalog_086b.
     */
    @Override
    public void onComplete() {
      if (this.mode == 6) {
         int zero = LauncherUtils.ZERO;
      } else if (this.mode == 10) {
         BusProvider.getInstance().post(new LoadingEvent(false));
         ObjectUtils.showMessage(
               this.context, AnimUtils.buildMessage(this.context, R.string.set_format, R.string.action_catalog_086b)
            );
      }
   }

    public LauncherInitializer() {
      this.mode = 9;
   }
   /**
    * Stores the application context rather than the one passed in, so an Activity given here is
    * not retained.
    */
   public LauncherInitializer(final Context context) {
      this.mode = 13;
    this.context = context.getApplicationContext();
   }
   public LauncherInitializer(final Context context, final int mode) {
      this.mode = mode;
    this.context = context;
   }
}
