/*
 * Runs one of three loads for a DiyFragment as an RxJava Completable source, picked by the mode
 * passed in: mode 0 collects theme activities, mode 1 reads drawer items from Realm, and any other
 * mode builds wallpaper entries. Each branch writes its result straight into the fragment's items,
 * drawerItems or folderItems field and then completes the emitter, so subscribers read the
 * fragment after completion. An invalid activity, a missing host context or an empty source
 * package name ends the Completable with an error instead.
 */
package unnamed;


import android.content.Context;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.RealmLocker;

public final class DiyFragmentLoader implements CompletableOnSubscribe {
    public final int mode;
    public final DiyFragment fragment;

    public DiyFragmentLoader(DiyFragment diyFragment, int i) {
        this.mode = i;
        this.fragment = diyFragment;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        DiyFragment diyFragment = this.fragment;
        switch (this.mode) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) diyFragment.getActivity();
                if (ActivityViewUtils.isInvalid(baseActivity)) {
                    emitter.onError(new Exception());
                    return;
                }
                Context applicationContext = baseActivity.getApplicationContext();
                PackageManager packageManager = applicationContext.getPackageManager();
                // Activities answering the theme intent, sorted by the helper; this same list is
                // appended to below and becomes items.
                List<ResolveInfo> themes = AppHelper.queryActivitiesSorted(packageManager, new Intent("jp.co.evbelio.launcher.THEMES"));
                MultiTypeHolder holder = AppHelper2.getInstance(applicationContext).getSource(applicationContext.getPackageName());
                // The holder's primary value is used as a package name for the MAIN query; null or
                // empty aborts with an error and items keeps its old value.
                if (TextUtils.isEmpty((String) holder.primary)) {
                    emitter.onError(new Exception());
                    return;
                }
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.setPackage((String) holder.primary);
                List<ResolveInfo> list = AppHelper.queryActivitiesSorted(packageManager, intent);
                // Only the first resolved MAIN activity of that package is appended after the
                // theme activities; if none resolves, nothing is added.
                if (!list.isEmpty()) {
                    themes.add(list.get(0));
                }
                diyFragment.items = themes;
                emitter.onComplete();
                return;
            case 1:
                // Without a host context an error is raised and drawerItems keeps its old value.
                if (diyFragment.getHostActivity() == null) {
                    emitter.tryOnError(new Exception());
                    return;
                }
                Realm realm = null;
                try {
                    // Realm access is serialized on the shared RealmLocker.LOCK, and the instance
                    // is closed on both the success and failure paths before the lock is released.
                    synchronized (RealmLocker.LOCK) {
                        try {
                            realm = Realm.getDefaultInstance();
                            Drawer drawer = realm.where(Drawer.class).findFirst();
                            if (drawer != null) {
                                // copyFromRealm yields detached copies, so the filtered list stays
                                // usable after realm.close().
                                diyFragment.drawerItems = this.fragment.filterLaunchableItems(realm.copyFromRealm(drawer.getItems()));
                            } else {
                                // With no Drawer record, drawerItems becomes an empty list rather
                                // than null.
                                diyFragment.drawerItems = new ArrayList<>();
                            }
                            realm.close();
                        } catch (Throwable e) {
                            if (realm != null) {
                                realm.close();
                            }
                            throw e;
                        }
                    }
                    emitter.onComplete();
                    return;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                Context hostContext = diyFragment.getHostActivity();
                if (hostContext == null) {
                    emitter.tryOnError(new Exception());
                    return;
                }
                Context appContext = hostContext.getApplicationContext();
                AppHelper2.getInstance(appContext);
                ArrayList<ThemeInfo> themeApps = AppHelper2.getThemeApps(appContext);
                AppHelper2 helper = AppHelper2.getInstance(appContext);
                // folderItems is replaced with a fresh list before filling, so entries from an
                // earlier load are dropped.
                diyFragment.folderItems = new ArrayList<>();
                for (ThemeInfo themeInfo : themeApps) {
                    // Each theme package contributes one entry per drawable name returned for the
                    // prefix wallpaper_, keeping that theme's title and install time; two themes
                    // returning three and one names give four entries.
                    List<String> drawables = helper.listDrawables(1, themeInfo.packageName, "wallpaper_");
                    for (String drawable : drawables) {
                        ((ArrayList) diyFragment.folderItems).add(new ThemeInfo(themeInfo.packageName, themeInfo.title, drawable, themeInfo.firstInstallTime));
                    }
                }
                // Below API 35 the app's own wallpaper_1 entry is appended last, with install time
                // 0.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    ((ArrayList) diyFragment.folderItems).add(new ThemeInfo(appContext.getPackageName(), this.fragment.getString(R.string.preferences_wallpaper_default_theme), "wallpaper_1", 0L));
                }
                emitter.onComplete();
                return;
        }
    }
}
