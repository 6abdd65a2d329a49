/*
 * Holds two loosely typed objects and an int kind that picks the behaviour of each method, and
 * serves as an RxJava Single source, Completable source and Single/Maybe observer. As a Single
 * source it either reads a folder's child items from Realm and resets their grid positions, or
 * lists the installed theme apps. As a Completable source it runs first-start setup (preferences,
 * theme choice, Realm rebuild, home shortcut, analytics) or records an item's startup info after a
 * delay. As an observer it fills the home-app chooser list, shows a blurred wallpaper, or forwards
 * results to another SingleObserver whose disposable sits in an AtomicReference. The constructor
 * must store the types the kind's branches cast first and second to, or those casts throw
 * ClassCastException.
 */
package unnamed;

import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import android.animation.Animator;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.MaybeObserver;
import android.animation.AnimatorSet;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Every overridden method switches on kind, so one instance only makes sense through the methods
 * whose branches match the kind it was built with.
 */
public final class TypedHolder implements SingleOnSubscribe, SingleObserver, MaybeObserver, CompletableOnSubscribe {
    /**
     * Set once by each constructor; branches here read 6, 7, 9, 11, 13, 19, 22, 25 and 29, and any
     * other value falls to the default branches.
     */
    public int kind;
    /**
     * Its type depends on kind: the uuid String for kind 6, a Context for kinds 9, 11 and 13, an
     * AtomicReference of Disposable for forwarding observers.
     */
    public Object first;
    /**
     * Its type depends on kind: a FolderFragment, InitializeFragment, HomeSelectActivity,
     * Launcher, delegate SingleObserver or AnimatorSet.
     */
    public Object second;

    /**
     * Only kinds 19 and 25 get fresh counters or maps; kind 29 and every other kind leave first
     * and second null.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                first = new AtomicInteger();
                second = new AtomicInteger();
                return;
            case 25:
                first = new HashMap<>();
                second = new HashMap<>();
                return;
            case 29:
                return;
        }
    }

    private final void clearDisposable(Disposable disposable) {
    }

    private final void releaseDisposable(Disposable disposable) {
    }

    @Override
    public void subscribe(SingleEmitter callback) {
        switch (this.kind) {
            case 6:
                String unused = FolderFragment.TAG;
                try {
                    Realm defaultInstance = Realm.getDefaultInstance();
                    try {
                        // The transaction is opened before the lookup so the position writes below
                        // and the commit act on the same snapshot.
                        defaultInstance.beginTransaction();
                        Item item = defaultInstance.where(Item.class).equalTo("uuid", (String) this.first).findFirst();
                        // If the uuid matches no item, the transaction is cancelled and onError is called.
                        if (item != null) {
                            RealmList<Item> items = item.getItems();
                            ArrayList arrayList = new ArrayList();
                            // The index counts null slots too, so a null child still uses up a
                            // column position.
                            for (int i = 0; i < items.size(); i++) {
                                Item item2 = items.get(i);
                                if (item2 != null) {
                                    // Children wrap across columns and all sit in row 0; with
                                    // colSize 4, children 0 to 5 get columns 0,1,2,3,0,1.
                                    item2.setColIndex(i % ((FolderFragment) this.second).colSize);
                                    item2.setRowIndex(0);
                                    arrayList.add(Item.immutableItem(item2));
                                }
                            }
                            // Committing before onSuccess makes the new positions stored before
                            // the subscriber sees the list.
                            defaultInstance.commitTransaction();
                            callback.onSuccess(arrayList);
                        } else {
                            defaultInstance.cancelTransaction();
                            callback.tryOnError(new IllegalStateException("No item for uuid " + this.first));
                        }
                    } catch (Throwable th) {
                        if (defaultInstance != null) {
                            try {
                                defaultInstance.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    // Reached after both commit and cancel, so the instance is closed on every
                    // normal path.
                    defaultInstance.close();
                    return;
                } catch (Exception e) {
                    String unused2 = FolderFragment.TAG;
                    callback.onError(e);
                    return;
                }
            // Emits only while the fragment is attached to an activity; when detached it returns
            // without signalling, so the subscriber gets neither success nor error.
            default:
                Context context = (Context) this.first;
                if (((MyPageTabFragment) this.second).getActivity() != null) {
                    AppHelper2.refresh(context);
                    callback.onSuccess(AppHelper2.getThemeApps(context));
                    return;
                }
                return;
        }
    }

    /**
     * Expects first as the PageIndicatorView and second as the FolderFragment; currentPage is
     * stored before updatePageControls so that call can read the new page.
     */
    public void onPageSelected(int i) {
        String unused = FolderFragment.TAG;
        FolderFragment folderFragment = (FolderFragment) this.second;
        folderFragment.currentPage = i;
        PageIndicatorView pageIndicatorView = (PageIndicatorView) this.first;
        pageIndicatorView.setPageIndex(i);
        pageIndicatorView.invalidate();
        folderFragment.updatePageControls();
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        switch (this.kind) {
            case 11:
                // Raises this worker above default priority while setup runs.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
                Context context = (Context) this.first;
                CompositeDisposable disposables = ((InitializeFragment) this.second).disposables;
                InitTask initTask = new InitTask(context, disposables);
                // Records the app revision and the time it was written as the start of this
                // install's setup.
                PrefUtils.putString(context, R.string.key_revision_app_start, AnimUtils.getRevision());
                PrefUtils.putLong(context, R.string.key_time_revision_updated, System.currentTimeMillis());
                MemoryMonitor.initTotalMemory(context);
                LauncherHelper.migratePreferences(context);
                AppHelper2.refresh(context);
                ArrayList themes = AppHelper2.getThemeApps(context);
                PrefUtils.putInt(context, R.string.key_theme_count, themes.size());
                // With no theme apps, credit notifications are turned off and the launcher's own
                // package becomes the theme; otherwise the first theme in the list is chosen.
                if (themes.size() == 0) {
                    PrefUtils.putBoolean(context, R.string.key_enable_credit_notification, false);
                    NetworkUtils.setTheme(context, context.getPackageName(), false);
                } else {
                    PrefUtils.putBoolean(context, R.string.key_enable_credit_notification, true);
                    NetworkUtils.setTheme(context, ((ThemeInfo) themes.get(0)).packageName, false);
                    PrefUtils.putLong(context, R.string.key_time_notify_resource_updated, System.currentTimeMillis());
                    // The wallpaper Completable is started with TaggedAction 14 on completion and
                    // the missing-error consumer; a NullPointerException is rethrown as is, any
                    // other Throwable is wrapped by RuntimeExceptions.wrapFailure.
                    io.reactivex.rxjava3.core.Completable lock = WallpaperBlur.getDefaultWallpaperResult(context);
                    io.reactivex.rxjava3.functions.Consumer<Throwable> errorConsumer = io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING;
                    TaggedAction action = new TaggedAction(14);
                    try {
                        lock.subscribe(action, errorConsumer);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw RuntimeExceptions.wrapFailure(e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                }
                // Stores the shortcut count and the share comment strings so later screens read
                // them from preferences.
                PrefUtils.putInt(context, R.string.key_shortcut_count, AppHelper.getShortcuts(context).size());
                PrefUtils.putString(context, R.string.key_comments_share_file_export, context.getString(R.string.comment_share_file_export));
                PrefUtils.putString(context, R.string.key_comments_share_file_export_on_web, context.getString(R.string.comment_share_file_export_on_web));
                PrefUtils.putString(context, R.string.key_comments_share_file_import, context.getString(R.string.comment_share_file_import));
                PrefUtils.putBoolean(context, R.string.key_enable_launcher_auto_proxy, true);
                PrefUtils.putBoolean(context, R.string.key_enable_quickstep_with_pixel_launcher, false);
                int width;
                if (context.getResources() == null && context.getResources().getConfiguration() == null) {
                    width = 0;
                } else {
                    width = context.getResources().getConfiguration().smallestScreenWidthDp;
                }
                // Only mid-size screens get tuned scroll and row defaults: a smallest width of
                // 411dp qualifies, while 320dp or 600dp leaves the stored values unchanged.
                if (width >= 360 && width < 600) {
                    PrefUtils.putInt(context, R.string.key_scroll_sensitivity, 6);
                    PrefUtils.putInt(context, R.string.key_desktop_rows_portrait, 5);
                    PrefUtils.putInt(context, R.string.key_desktop_rows_landscape, 5);
                }
                // If the fragment's disposables are disposed, the Realm rebuild, shortcut, theme
                // notice and analytics are all skipped, yet onComplete below still fires.
                if (!disposables.isDisposed()) {
                    // The default Realm file is deleted before any instance is opened here, since
                    // Realm refuses to delete a file that still has open instances, and is then
                    // refilled by InitTransaction.
                    Realm.deleteRealm(new RealmConfiguration.Builder().build());
                    Realm realm = null;
                    try {
                        System.gc();
                        realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new InitTransaction(initTask));
                    } catch (Throwable th) {
                        if (realm != null) {
                            realm.close();
                        }
                        throw th;
                    }
                    realm.close();
                    System.gc();
                    // Checked again because the Realm rebuild can take long enough for the
                    // fragment to be disposed meanwhile.
                    if (!disposables.isDisposed()) {
                        try {
                            PrefUtils.putBoolean(context, R.string.key_need_add_shortcut_to_home, true);
                            // Builds a launcher-category MAIN intent for HomeSelectActivity and
                            // sends it in the install-shortcut broadcast; duplicate false asks for
                            // no second copy.
                            Intent intent = new Intent();
                            intent.setClassName(context.getPackageName(), HomeSelectActivity.class.getName());
                            intent.setAction("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            Intent intent2 = new Intent();
                            intent2.putExtra("android.intent.extra.shortcut.INTENT", intent);
                            intent2.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.title_home_select_launcher));
                            intent2.putExtra("iconResourceName", context.getString(R.string.app_icon_resource_name));
                            intent2.putExtra("duplicate", false);
                            intent2.setAction(context.getString(R.string.action_install_shortcut));
                            context.sendBroadcast(intent2);
                        } catch (Throwable th2) {
                        }
                        if (themes.size() > 0) {
                            NetworkUtils.notifyTheme(initTask.context, ((ThemeInfo) themes.get(0)).packageName);
                        }
                        if (!initTask.disposables.isDisposed()) {
                            Bundle bundle = new Bundle();
                            String string = initTask.context.getString(R.string.comment_analytics_tests_user_state_for_initial_screen_key);
                            // Each remote config value falls back to "A" when empty, so the
                            // analytics bundle always carries both test keys.
                            String string2 = RemoteConfigController.getInstance().getString("test_value2");
                            bundle.putString(string, TextUtils.isEmpty(string2) ? "A" : string2);
                            String string3 = initTask.context.getString(R.string.comment_analytics_tests_show_fonts_onboarding_key);
                            String string4 = RemoteConfigController.getInstance().getString("test_value4");
                            bundle.putString(string3, !TextUtils.isEmpty(string4) ? string4 : "A");
                            LauncherHelper.logEventWithBundle(initTask.context, R.string.comment_analytics_event_name_app_started, bundle);
                        }
                    }
                }
                // Signals completion whether or not the cancellable stages ran.
                emitter.onComplete();
                return;
            default:
                // Waits one second before updating startup info; an interrupt only cuts the wait
                // short and the update still runs.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e2) {
                }
                Item.updateStartupInfo((Context) this.first, ((ItemLauncher) this.second).itemUuid);
                emitter.onComplete();
                return;
        }
    }

    @Override
    public void onComplete() {
        int unused = Launcher.DEFAULT_FLAGS;
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 9: {
                int unused = HomeSelectActivity.DEFAULT_VALUE;
                Context context = (Context) this.first;
                NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.failed, R.string.load_list, R.string.try_again));
                return;
            }
            case 13: {
                int unused = Launcher.DEFAULT_FLAGS;
                return;
            }
            default:
                ((SingleObserver) this.second).onError(th);
                return;
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        switch (this.kind) {
            case 9:
            case 13:
                return;
            default:
                io.reactivex.rxjava3.internal.disposables.DisposableHelper.replace((java.util.concurrent.atomic.AtomicReference) this.first, disposable);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            // Expects obj as a List of ResolveInfo, first as a Context and second as the
            // HomeSelectActivity whose list view is filled.
            case 9: {
                List list = (List) obj;
                int unused = HomeSelectActivity.DEFAULT_VALUE;
                HomeSelectActivity activity = (HomeSelectActivity) this.second;
                Context context = (Context) this.first;
                LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                ViewGroup group = (ViewGroup) activity.findViewById(R.id.list);
                group.findViewById(R.id.loading).setVisibility(View.GONE);
                PackageManager packageManager = context.getPackageManager();
                int iconSize = context.getResources().getDimensionPixelSize(R.dimen.tutorial_icon_size);
                int index;
                // When this app is not the default launcher, a prompt row goes in at position 0
                // and app rows start at index 1.
                if (!AppHelper.isDefaultLauncherPackage(context, false)) {
                    TextView view = (TextView) inflater.inflate(R.layout.item_home_app, group, false);
                    view.setText(activity.getString(R.string.text_use_this_app_as_home));
                    Resources resources = context.getResources();
                    // A failed colour lookup leaves 0, so the prompt text is still given a colour.
                    int color = 0;
                    try {
                        color = resources.getColor(R.color.color, null);
                    } catch (Exception e) {
                    }
                    view.setTextColor(color);
                    view.setBackgroundResource(R.drawable.drawable_03b4);
                    view.setOnClickListener(new ClickAction(6, activity, context));
                    TextViewTarget target = new TextViewTarget(view, Gravity.START, iconSize, iconSize, 0);
                    Picasso.get().load(R.drawable.drawable_0184).placeholder(R.drawable.drawable_0213).into(target);
                    group.addView(view, 0);
                    index = 1;
                } else {
                    index = 0;
                }
                // Each app row goes in at a running index so the rows keep the list's order; with
                // the prompt row and three apps they land at 1, 2 and 3.
                for (ResolveInfo info : (List<ResolveInfo>) list) {
                    TextView view = (TextView) inflater.inflate(R.layout.item_home_app, group, false);
                    group.addView(view, index);
                    ActivityInfo activityInfo = info.activityInfo;
                    view.setText(AppHelper.getActivityLabel(packageManager, activityInfo));
                    view.setBackgroundResource(R.drawable.drawable_03b4);
                    Uri uri = new Uri.Builder().scheme("app").authority(activityInfo.packageName)
                            .path(activityInfo.name).build();
                    TextViewTarget target = new TextViewTarget(view, Gravity.START, iconSize, iconSize, 0);
                    PicassoManager.getInstance()
                            .loadIcon(context, uri, "jp.co.evbelio.android.launcher.home.HomeSelectActivity").into(target);
                    view.setOnClickListener(new AppClickListener(0, activity, context, activityInfo));
                    index++;
                }
                // Layout and redraw are requested once after all rows are added rather than per
                // row.
                group.requestLayout();
                group.invalidate();
                return;
            }
            case 13: {
                // Expects obj as the wallpaper Bitmap, first as a Context and second as the
                // Launcher; nothing happens once the launcher is destroyed or lacks the blurred
                // view.
                Bitmap bitmap = (Bitmap) obj;
                Launcher launcher = (Launcher) this.second;
                Context context = (Context) this.first;
                int unused = Launcher.DEFAULT_FLAGS;
                if (!launcher.isDestroyed()) {
                    BlurredBackgroundView view = (BlurredBackgroundView) launcher.findViewById(R.id.blurred_background);
                    if (view != null) {
                        // Set as one page at index 0 with scrolling off so the wallpaper stays
                        // fixed before it fades in over page_load_delay.
                        view.setPageSize(1);
                        view.setPageIndex(0);
                        view.setScroll(false);
                        view.setWallpaper(bitmap);
                        view.invalidate();
                        int duration = context.getResources().getInteger(R.integer.page_load_delay);
                        view.setVisibility(View.VISIBLE);
                        LauncherUtils.fadeIn(view, duration, new FadeListener(view, 1));
                    }
                }
                return;
            }
            default:
                ((SingleObserver) this.second).onSuccess(obj);
                return;
        }
    }

    /**
     * Stores only first; methods that read second need a different constructor.
     */
    public TypedHolder(Object o, int i) {
        kind = i;
        first = o;
        second = null;
    }

    /**
     * The first argument goes into second and the second into first; the boolean is not stored.
     */
    public TypedHolder(Object o, Object o1, boolean z, int i) {
        kind = i;
        second = o;
        first = o1;
    }

    /**
     * Both views are held weakly, so either may be collected and read back as null.
     */
    public TypedHolder(View view, View view1) {
        kind = 22;
        first = new WeakReference<>(view);
        second = new WeakReference<>(view1);
    }

    public TypedHolder(int i, Object o, Object o1) {
        kind = i;
        first = o;
        second = o1;
    }

    /**
     * The single animator is wrapped in a new AnimatorSet kept in second, and first stays null.
     */
    public TypedHolder(Animator animator) {
        kind = 7;
        first = null;
        AnimatorSet set = new AnimatorSet();
        second = set;
        set.play(animator);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
