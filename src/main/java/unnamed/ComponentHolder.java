/*
 * Acts as one callback object in several roles: view listener, activity-result callback, RxJava
 * Single source, popup dismiss listener, Completable observer and RxJava mapping function. kind
 * and target are fixed when the holder is built. subscribe switches on kind to load launcher items
 * from Realm for a DIY drawer, a DIY menu or the regular drawer, and emits them as one list.
 * onActivityResult acts only for kind 15, and the other callbacks ignore kind and cast target
 * straight to the type they expect. Static helpers derive icon file names from URLs, check the
 * icon cache, build accessibility collection info and hand out a lazily created shared holder.
 */
package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.activity.result.ActivityResultCallback;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
// import com.google.protobuf.Internal;  (only ComponentHolderLibraries uses it)

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.R;

/**
 * One holder type serves many callback interfaces. kind picks which role is live and what type
 * target must hold, and each method casts target to that type. A holder built for a different role
 * throws ClassCastException there.
 */
// ActionCallback is CompletableObserver (already here); DismissListener is PopupWindow's (onDismiss()); SuccessContinuation's then (Crashlytics) and the other library roles are in ComponentHolderLibraries; apply is RxJava's Function (ResultMapper has convert); openWallpaperChooser is WallpaperTargetListener's onWallpaperTargetSelected. The class line as it was:
// public final class ComponentHolder implements MenuCallback, WallpaperTargetListener, SuccessContinuation, ViewAnimationListener, ActivityResultCallback, SingleOnSubscribe, DismissListener, CompletableObserver, ActionCallback, ProviderFactory, InsetsListener, ResultMapper, ReadyCheck, OnSwipeListener {
public final class ComponentHolder implements ViewListener, ActivityResultCallback, SingleOnSubscribe, android.widget.PopupWindow.OnDismissListener, CompletableObserver, io.reactivex.rxjava3.functions.Function, OnSwipeListener {
   /**
    * Shared holder, created by the first getInstance call with kind 0 and no target.
    */
   public static ComponentHolder instance;
   /**
    * Role selector read by subscribe and onActivityResult: 15 is the permission result, 16 the DIY
    * drawer and 17 the DIY menu; any other value, including 0 and 3, takes the default drawer path
    * in subscribe.
    */
   public final int kind;
   /**
    * Object the active callback casts to: a fragment, activity, FrameLayout, CollectionInfo,
    * RunnableTask2 or BillingManager depending on the callback, and null for holders made with the
    * kind-and-flag constructor.
    */
   public Object target;

   /**
    * The flag is ignored and target stays null, so such a holder suits only callbacks that never
    * read target, such as showView, releaseView and onSubscribe.
    */
   public ComponentHolder(int kind, boolean flag) {
      this.kind = kind;
   }


   public ComponentHolder(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Strips any query string, keeps the text after the last '/' and drops the last extension; for
    * example "dir/icon.v2.png?size=48" becomes "dir/icon.v2.png", then "icon.v2.png", then
    * "icon.v2".
    */
   public static String iconBaseName(String url) {
      String path = url;
      if (url.contains("?")) {
         path = url.substring(0, url.indexOf("?"));
      }

      // lastIndexOf returns -1 when there is no '/', so adding 1 keeps the whole path.
      String name = path.substring(path.lastIndexOf(47) + 1);
      int dotIndex = name.lastIndexOf(46);
      String baseName = name;
      // Requiring dotIndex above 0 keeps a name like ".png" whole instead of reducing it to an
      // empty base name.
      if (dotIndex > 0) {
         baseName = name.substring(0, dotIndex);
      }

      String result = baseName;
      // A path ending in '/' leaves an empty name, and the timestamp fallback then gives a
      // different result on every call, so such a URL never maps to the same file twice.
      if (TextUtils.isEmpty(baseName)) {
         StringBuilder builder = new StringBuilder("icon_");
         builder.append(System.currentTimeMillis());
         result = builder.toString();
      }

      return result;
   }

   /**
    * The result is always a PNG name whatever the URL's own extension, e.g. "a/b.jpg" gives
    * "b.png".
    */
   public static String iconFileName(String url) {
      return iconBaseName(url).concat(".png");
   }

   /**
    * Synchronized on the class so two threads calling at once cannot both create a holder.
    */
   public static synchronized ComponentHolder getInstance() {
      ComponentHolder holder = instance;
      if (holder == null) {
         holder = new ComponentHolder(0, false);
         instance = holder;
      }

      return holder;
   }

   /**
    * A null or empty URL is reported as not cached without touching storage; otherwise the
    * relative path is directory, separator and derived file name, e.g. "icons" and "x/y.gif" give
    * "icons/y.png", looked up under downloaded_icons.
    */
   public static boolean hasCachedIcon(Context context, String directory, String url) {
      if (TextUtils.isEmpty(url)) {
         return false;
      } else {
         String fileName = iconFileName(url);
         String path = new StringBuilder(directory).append(File.separator).append(fileName).toString();
         return ActivityUtils.existsFile(context, "downloaded_icons", path);
      }
   }

   public static ComponentHolder ofCollectionInfo(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
      // obtain takes hierarchical before selectionMode, the reverse of this method's parameter
      // order; the result is stored as target with kind 3.
      return new ComponentHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode), 3);
   }


   @Override
   public void showView(View view) {
   }

   /**
    * Hides target, not the passed view, so target must be a FrameLayout.
    */
   @Override
   public void hideView(View view) {
      ((FrameLayout)this.target).setVisibility(View.GONE);
   }

   @Override
   public void releaseView(View view) {
   }


   @Override
   public void subscribe(SingleEmitter emitter) {
      // When the fragment has no host activity, a branch returns without calling the emitter.
      switch(this.kind) {
      case 16:
         DiyDrawerFragment drawerFragment = (DiyDrawerFragment)this.target;
         Context drawerContext = drawerFragment.getHostActivity();
         if (drawerContext != null) {
            // Holding RealmLocker.LOCK keeps this transaction from overlapping with other code
            // that synchronizes on the same lock.
            synchronized(RealmLocker.LOCK) {
               Realm realm = null;
               try {
                  Context shortcutContext = drawerContext.getApplicationContext();
                  realm = Realm.getDefaultInstance();
                  // The transaction is opened before the create calls, which are each given this
                  // realm.
                  realm.beginTransaction();
                  ArrayList shortcuts = new ArrayList();
                  // The four built-in shortcuts pass positions 0 to 3 as their fourth argument and
                  // come before the fragment's own items in the emitted list.
                  shortcuts.add(Item.immutableItem(Item.createShortcut(shortcutContext, realm, R.string.action_camera, 0, 0, R.string.camera)));
                  shortcuts.add(Item.immutableItem(Item.createShortcut(shortcutContext, realm, R.string.action_map, 1, 0, R.string.map, shortcutContext.getString(R.string.tool_024f))));
                  shortcuts.add(Item.immutableItem(Item.createShortcut(shortcutContext, realm, R.string.action_calender, 2, 0, R.string.calender)));
                  shortcuts.add(Item.immutableItem(Item.createShortcut(shortcutContext, realm, R.string.action_calc, 3, 0, R.string.calc)));

                  // The fragment's own items follow the built-ins in their existing order.
                  for(Item item : (List<Item>)drawerFragment.items) {
                     shortcuts.add(Item.immutableItem(item));
                  }

                  // the items are only copied out, nothing is written
                  realm.cancelTransaction();
                  emitter.onSuccess(shortcuts);
               } catch (Exception e) {
                  // Checking isInTransaction avoids a second cancel when the failure comes after
                  // cancelTransaction, for example from onSuccess.
                  if (realm != null && realm.isInTransaction()) {
                     realm.cancelTransaction();
                  }

                  emitter.onError(e);
               } finally {
                  // realm stays null if getDefaultInstance threw, so close is guarded.
                  if (realm != null) {
                     realm.close();
                  }
               }
            }
         }
         break;
      case 17:
         // Same locked transaction pattern as the drawer branch, producing sixteen menu entries in
         // the order they are added.
         DiyMenuFragment menuFragment = (DiyMenuFragment)this.target;
         Context menuContext = menuFragment.getHostActivity();
         if (menuContext != null) {
            Context menuAppContext = menuContext.getApplicationContext();
            synchronized(RealmLocker.LOCK) {
               Realm realm = null;
               try {
                  realm = Realm.getDefaultInstance();
                  realm.beginTransaction();
                  ArrayList menus = new ArrayList();
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_calender, R.string.menu_icon_calendar)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_camera, R.string.menu_icon_camera)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_map, R.string.menu_icon_map)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_gallery, R.string.menu_icon_gallery)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_manner, R.string.menu_icon_manner)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_alarm, R.string.menu_icon_alarm)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_wifi, R.string.menu_icon_wifi)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_battery, R.string.menu_icon_battery)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_drawer, R.string.menu_icon_drawer)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_play_store, R.string.menu_icon_play_store)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_profile, R.string.menu_icon_profile)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_device_setting, R.string.menu_icon_device_setting)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_calc, R.string.menu_icon_calc)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_memo, R.string.menu_icon_memo)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_add_home, R.string.menu_icon_add_home)));
                  menus.add(Item.immutableItem(Item.createMenu(menuAppContext, realm, R.string.action_home_setting, R.string.menu_icon_home_setting)));
                  realm.cancelTransaction();
                  emitter.onSuccess(menus);
               } catch (Exception e) {
                  if (realm != null && realm.isInTransaction()) {
                     realm.cancelTransaction();
                  }

                  emitter.onError(e);
               } finally {
                  if (realm != null) {
                     realm.close();
                  }
               }
            }
         }
         break;
      default:
         // Target must be a DrawerFragment; this path reads without RealmLocker.LOCK and without a
         // transaction, and try-with-resources closes the Realm.
         DrawerFragment fragment = (DrawerFragment)this.target;
         Context context = fragment.getHostActivity();
         if (context != null) {
            Context applicationContext = context.getApplicationContext();

            try (Realm realm = Realm.getDefaultInstance()) {
               // refresh moves this Realm to the newest committed data before the query.
               realm.refresh();
               Drawer drawer = realm.where(Drawer.class).findFirst();
               List items;
               // A missing Drawer row yields an empty list rather than an error.
               if (drawer == null) {
                  items = Collections.EMPTY_LIST;
               } else {
                  items = fragment.buildItemList(applicationContext, drawer);
               }

               emitter.onSuccess(items);
            } catch (Exception e) {
               // An error is delivered only while the subscriber is still attached.
               if (!emitter.isDisposed()) {
                  emitter.onError(e);
               }
            }
         }
      }

   }

   @Override
   public void onActivityResult(Object result) {
      switch(this.kind) {
      case 15:
         // The result is the Boolean outcome of a permission request and is unboxed by the if
         // below.
         Boolean granted = (Boolean)result;
         int[] permissionCodes = DiyActivity.partIdResources;
         DiyActivity activity = (DiyActivity)this.target;
         Context applicationContext = activity.getApplicationContext();
         // If granted, saved state is restored and the DIY screen is shown; otherwise this app's
         // page in system settings is opened through a "package:" URI plus the package name, and
         // the activity finishes.
         if (granted) {
            activity.restoreOrReset(applicationContext, null);
            activity.showDiyFragment();
         } else {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            StringBuilder packageUri = new StringBuilder("package:");
            packageUri.append(applicationContext.getPackageName());
            intent.setData(Uri.parse(packageUri.toString()));
            activity.startActivity(intent);
            activity.finish();
         }
         break;
      }

   }

   @Override
   public void onSubscribe(Disposable disposable) {
   }

   @Override
   public void onComplete() {
      // Target must be an EditFragment; nothing happens once its host activity is gone.
      EditFragment fragment = (EditFragment)this.target;
      Context context = fragment.getHostActivity();
      if (context == null) {
         return;
      }

      // When granted, the image picker opens directly, and otherwise the permission is
      // requested first.
      if (androidx.core.content.ContextCompat.checkSelfPermission(context.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
         fragment.pickImage();
         return;
      }

      fragment.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
   }

   @Override
   public void onDismiss() {
      // Target is a RunnableTask2 whose second value is a DecoLoopingPagedView, and the nearest
      // ContainerView above that view holds the overlay.
      View container = (ContainerView)ViewUtils.findAncestor((DecoLoopingPagedView)((RunnableTask2)this.target).second, ContainerView.class);
      if (container != null) {
         View overlay = container.findViewById(R.id.release_disposal);
         if (overlay != null) {
            ViewGroup.LayoutParams params = overlay.getLayoutParams();
            // Zero width and height collapse the release_disposal view without removing it;
            // nothing changes if the container or the view is missing.
            params.width = 0;
            params.height = 0;
            overlay.setLayoutParams(params);
         }
      }

   }

   @Override
   public void onError(Throwable error) {
      // Uses the same EditFragment target as onComplete: the error message is shown as a toast,
      // then the host's support fragment manager is passed to dismissAll.
      BaseActivity activity = ((EditFragment)this.target).getHostActivity();
      if (activity != null) {
         Context applicationContext = activity.getApplicationContext();
         ObjectUtils.showToast(applicationContext, error.getMessage());
         ActivityUtils.dismissAll(activity.getSupportFragmentManager());
      }

   }

   @Override
   public Object apply(Object value) {
      // Casting first makes a value that is not a List fail with ClassCastException.
      List list = (List)value;
      // rejects a null list
      list.getClass();
      BillingManager manager = (BillingManager)this.target;
      // The dispatcher, with kind 18, the list and the target BillingManager, becomes the
      // subscribe logic of the returned Completable, so nothing runs until that Completable is
      // subscribed.
      ActionDispatcher dispatcher = new ActionDispatcher(18, list, manager);
      return io.reactivex.rxjava3.core.Completable.create(dispatcher);
   }

   // throws a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
