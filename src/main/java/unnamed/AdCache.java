/*
 * Runs several background tasks through one RxJava class, and the type value fixed at construction
 * picks which one. As a Completable source it either rebuilds item titles from the installed
 * launcher activities (type 0) or runs one preference or Realm setup step (types 2, 3, 4 and any
 * other value). Each setup step writes a fixed number under R.string.key_0333 before it completes.
 * As a Maybe or Single source it loads the background bitmap. As an observer it posts received
 * Items to the Otto bus, schedules main-thread tasks for received key/integer pairs, and shows
 * error messages.
 */
package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.Observer;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Bus;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import jp.co.evbelio.android.launcher.R;

public final class AdCache implements CompletableOnSubscribe, MaybeOnSubscribe, SingleOnSubscribe, SingleObserver, Observer, CompletableObserver {
    public final Context context;
    /**
     * Selects the branch in onError, onSubscribe, onComplete and subscribe(CompletableEmitter);
     * the bitmap sources, onNext and onSuccess ignore it.
     */
    public final int type;

    private final void attachDisposable(Disposable disposable) {
    }

    private final void detachDisposable(Disposable disposable) {
    }

    private final void disposeQuietly(Disposable disposable) {
    }

    @Override
    public final void onComplete() {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Type 7 shows the throwable's own message, type 1 shows nothing, and every other type
        // shows a generic text built from the failed, load-data and try-again strings.
        int i = this.type;
        Context context = this.context;
        switch (i) {
            case 1:
                int i2 = LauncherHelper.DEFAULT_FLAGS;
                return;
            case 7:
                ObjectUtils.showMessage(context, th.getMessage());
                return;
            default:
                ObjectUtils.showMessage(context, AnimUtils.buildMessage(context, R.string.failed, R.string.load_data, R.string.try_again));
                return;
        }
    }

    @Override
    public final void onNext(Object obj) {
        // Every element must be an Item, otherwise the cast throws ClassCastException; each one is
        // wrapped in a DelayedEvent and posted on the shared bus.
        Item item = (Item) obj;
        Bus eventBus = BusProvider.getInstance();
        eventBus.post(new DelayedEvent(item));
    }

    @Override
    public final void onSuccess(Object obj) {
        // Expects Pairs of a String key and an Integer. An empty list changes nothing; otherwise
        // default settings are enabled once before the loop, not once per pair.
        List list = (List) obj;
        int i = LauncherHelper.DEFAULT_FLAGS;
        if (!list.isEmpty()) {
            Context context = this.context;
            LauncherHelper.enableDefaultSettings(context);
            for (Pair pair : (List<Pair>) list) {
                String[] strArrSplitKey = AnimUtils.splitKey(2, (String) pair.first);
                // A key that splits into no segments is skipped; for the rest only the first
                // segment is stored and handed, with the pair's integer, to a TaskRunner on the
                // main thread.
                if (strArrSplitKey.length >= 1) {
                    String str = strArrSplitKey[0];
                    LauncherHelper.appendToPreferenceList(context, str);
                    new Handler(Looper.getMainLooper()).post(new TaskRunner(str, ((Integer) pair.second).intValue()));
                }
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        switch (this.type) {
            case 0:
                int i = ActionReceiver.DEFAULT_ACTION_CODE;
                Context context = this.context;
                ((HashMap) CacheDispatchHub.getInstance(context).quaternary).clear();
                PackageManager packageManager = context.getPackageManager();
                List listQueryLauncherActivities = AppHelper.queryLauncherActivities(packageManager);
                // Keys are AnimUtils.join(packageName, activity name) and values are activity
                // labels. App-title items below look up their own key here, so an item that
                // matches no current launcher activity gets null.
                HashMap map = new HashMap();
                Iterator it = listQueryLauncherActivities.iterator();
                while (it.hasNext()) {
                    ActivityInfo activityInfo = ((ResolveInfo) it.next()).activityInfo;
                    map.put(AnimUtils.join(activityInfo.packageName, activityInfo.name), AppHelper.getActivityLabel(packageManager, activityInfo));
                }
                // Realm work in this class is serialized through RealmLocker.LOCK, and the
                // instance is closed in finally on every path.
                synchronized (RealmLocker.LOCK) {
                    Realm defaultInstance = Realm.getDefaultInstance();
                    try {
                        defaultInstance.beginTransaction();
                        RealmResults all = defaultInstance.where(Item.class).findAll();
                        // Copies the RealmResults into a plain list before any title changes, so
                        // the updates run while walking a fixed snapshot rather than the query
                        // result itself.
                        ArrayList arrayList = new ArrayList(all.size());
                        Iterator it2 = all.iterator();
                        while (it2.hasNext()) {
                            arrayList.add((Item) it2.next());
                        }
                        Iterator it3 = arrayList.iterator();
                        while (it3.hasNext()) {
                            Item item = (Item) it3.next();
                            if (item.isAppTitle()) {
                                ActionReceiver.updateItemTitle(item, (String) map.get(item.getKey()));
                            } else {
                                // Other items get a localized label from the key's second segment,
                                // and only when splitKey yields exactly two segments; a key that
                                // splits into one segment keeps its title.
                                String[] strArrSplitKey = AnimUtils.splitKey(2, item.getKey());
                                if (strArrSplitKey.length == 2) {
                                    ActionReceiver.updateItemTitle(item, CacheDispatchHub.getInstance(context).getLocalizedLabel(context, strArrSplitKey[1]));
                                }
                            }
                        }
                        defaultInstance.commitTransaction();
                    } catch (Exception e) {
                        i = ActionReceiver.DEFAULT_ACTION_CODE;
                        defaultInstance.cancelTransaction();
                    } finally {
                        defaultInstance.close();
                    }
                }
                emitter.onComplete();
                return;
            case 2:
                int i2 = LauncherUtils.ZERO;
                Context context2 = this.context;
                // The stored int is read as decimal text with its first digit dropped. For
                // example, 11503903 becomes 1503903 and takes the first branch, while 21503904
                // becomes 1503904 and writes nothing. A missing value (0) skips parsing, counts as
                // 0 and sets the version key to 1.
                int i3 = PreferenceHelper.getPrefs(context2).getInt("update.information.showed_version_code", 0);
                int i4 = 0;
                if (i3 > 0) {
                    String string = String.valueOf(i3);
                    if (TextUtils.isEmpty(string)) {
                        return;
                    }
                    i4 = Integer.parseInt(string.substring(1), 10);
                }
                if (i4 == 1503903) {
                    PrefUtils.putIntPref(context2, R.string.key_version_key, context2.getResources().getInteger(R.integer.data_version));
                } else if (i4 < 1503903) {
                    PrefUtils.putIntPref(context2, R.string.key_version_key, 1);
                }
                // Written after either version branch, or neither, runs.
                PrefUtils.putIntPref(context2, R.string.key_0333, 10);
                emitter.onComplete();
                return;
            case 3:
                int i6 = LauncherUtils.ZERO;
                // The instance is opened inside the try, so the handlers must check it for null.
                // After a failure, any open transaction is cancelled before the error is emitted,
                // and key_0333 keeps its old value.
                synchronized (RealmLocker.LOCK) {
                    Realm realm = null;
                    try {
                        realm = Realm.getDefaultInstance();
                        LauncherUtils.installDefaultItem(this.context, realm, R.string.text_0330);
                    } catch (Exception e) {
                        int i7 = LauncherUtils.ZERO;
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
                }
                PrefUtils.putIntPref(this.context, R.string.key_0333, 14);
                emitter.onComplete();
                return;
            case 4:
                int i8 = LauncherUtils.ZERO;
                Context context3 = this.context;
                // The two follow-up preferences are written only when the notifications preference
                // is on (default false); key_0333 is set to 17 either way.
                if (PreferenceHelper.getPrefs(context3).getBoolean(context3.getString(R.string.key_pref_notifications_enabled), false)) {
                    PrefUtils.putBoolPref(context3, R.string.key_035b, true);
                    PrefUtils.putStringPref(context3, R.string.key_size, context3.getString(R.string.key_is_small));
                }
                PrefUtils.putIntPref(context3, R.string.key_0333, 17);
                emitter.onComplete();
                return;
            default:
                int i9 = LauncherUtils.ZERO;
                synchronized (RealmLocker.LOCK) {
                    // Adds one plus widget to the initial page unless the widget already exists,
                    // the page is missing, or the page already has an item in row 0. Each of those
                    // three cases cancels the transaction, writes 3 under key_0333 and completes.
                    Realm defaultInstance2 = Realm.getDefaultInstance();
                    try {
                        defaultInstance2.beginTransaction();
                        // The widget is identified by joining this app's package name with the
                        // text_str_join string.
                        String strJoin = AnimUtils.join(this.context.getPackageName(), this.context.getString(R.string.text_str_join));
                        if (defaultInstance2.where(Item.class).equalTo("type", "widget").equalTo("key", strJoin).count() > 0) {
                            defaultInstance2.cancelTransaction();
                            PrefUtils.putIntPref(this.context, R.string.key_0333, 3);
                            emitter.onComplete();
                            return;
                        }
                        // The page index here and the column count below come from preferences,
                        // falling back to integer resources.
                        int intPref = PrefUtils.getIntPref(this.context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
                        Page page = defaultInstance2.where(Page.class).equalTo("index", Integer.valueOf(intPref)).findFirst();
                        if (page == null) {
                            defaultInstance2.cancelTransaction();
                            PrefUtils.putIntPref(this.context, R.string.key_0333, 3);
                            emitter.onComplete();
                            return;
                        }
                        RealmList<Item> items = page.getItems();
                        Iterator<Item> it4 = items.iterator();
                        // The first item found in row 0 ends the method without changes; only a
                        // scan that finds none creates the widget, adds it to the page and
                        // commits.
                        while (true) {
                            if (!it4.hasNext()) {
                                int intPref2 = PrefUtils.getIntPref(this.context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
                                Item itemCreatePlusWidget = Item.createPlusWidget(this.context, defaultInstance2, R.string.text_str_join, "", 0, 0, intPref2, 1);
                                items.add(itemCreatePlusWidget);
                                defaultInstance2.commitTransaction();
                                break;
                            }
                            if (it4.next().getRowIndex() == 0) {
                                defaultInstance2.cancelTransaction();
                                PrefUtils.putIntPref(this.context, R.string.key_0333, 3);
                                emitter.onComplete();
                                return;
                            }
                        }
                    } catch (Exception e2) {
                        int i10 = LauncherUtils.ZERO;
                        if (defaultInstance2.isInTransaction()) {
                            defaultInstance2.cancelTransaction();
                        }
                        emitter.onError(e2);
                        return;
                    } finally {
                        defaultInstance2.close();
                    }
                }
                PrefUtils.putIntPref(this.context, R.string.key_0333, 3);
                emitter.onComplete();
                return;
        }
    }

    @Override
    public final void subscribe(MaybeEmitter renderTarget) {
        int flags = Launcher.DEFAULT_FLAGS;
        Context context = this.context;
        Bitmap bitmapLoadBitmap = ActivityUtils.loadBitmap(context, "background", "blurredBackground");
        // On API 34 and above the freshly blurred wallpaper replaces the bitmap loaded from
        // storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            bitmapLoadBitmap = WallpaperBlur.getBlurredWallpaper(context);
        }
        if (bitmapLoadBitmap != null) {
            renderTarget.onSuccess(bitmapLoadBitmap);
        }
        // onSuccess already terminates the Maybe, so this call only matters when the bitmap was
        // null, which gives an empty Maybe rather than an error.
        renderTarget.onComplete();
    }

    /**
     * Launcher.loadContent's source: the same background bitmap as a Single, so a missing bitmap
     * fails it (RxJava turns a null success into an error).
     */
    @Override
    public final void subscribe(SingleEmitter emitter) {
        Bitmap bitmapLoadBitmap = ActivityUtils.loadBitmap(this.context, "background", "blurredBackground");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            bitmapLoadBitmap = WallpaperBlur.getBlurredWallpaper(this.context);
        }
        emitter.onSuccess(bitmapLoadBitmap);
    }

    /**
     * type selects the task run by subscribe(CompletableEmitter) and the message shown by onError.
     */
    public AdCache(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    /**
     * Fixes type 0, the title rebuild in subscribe(CompletableEmitter).
     */
    public AdCache(ActionReceiver actionReceiver, Context context) {
        this.type = 0;
        this.context = context;
    }

}
