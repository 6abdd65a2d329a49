/*
 * Queries the package manager for activities that match launcher, home, theme, icon-pack,
 * stamp-pack and shortcut intents. From those results it also works out titles, icons, uninstall
 * eligibility and whether this app is the default home. Every list query except loadShortcuts
 * builds an Intent and goes through loadApps(PackageManager, Intent). That method drops null
 * entries and sorts the list by display label, switching to a collator-based comparator if the
 * platform comparator throws. The exists and isTheme checks are size tests on those lists. Title
 * and icon helpers fall back from activity data to application data, and return null instead of
 * throwing when a package is missing.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class AppsLoader {

    public static final String TAG = AppsLoader.class.getName();

    /**
     * Intent action that theme packages declare. It is used both to list every theme and to test a
     * single package.
     */
    private static final String INTENT_ACTION_THEME = "jp.co.evbelio.launcher.THEMES";

    /**
     * Used only in loadApps, and only when sorting with ResolveInfo.DisplayNameComparator throws.
     * It compares labels with the default-locale Collator.
     */
    private static class DisplayNameSimpleComparator implements Comparator<ResolveInfo> {

        public static final String TAG = DisplayNameSimpleComparator.class.getName();

        private final Collator mCollator;
        private PackageManager mPackageManager;

        DisplayNameSimpleComparator(PackageManager pm) {
            mCollator = Collator.getInstance();
            mPackageManager = pm;
            // PRIMARY strength treats letters that differ only in case or accent as equal, so "a"
            // and "A" sort as ties.
            mCollator.setStrength(Collator.PRIMARY);
        }

        @Override
        public final int compare(ResolveInfo a, ResolveInfo b) {
            // A null entry sorts before a non-null one.
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            CharSequence aLabel = a.loadLabel(mPackageManager);
            // When no label can be loaded, the activity's class name is used in its place.
            if (aLabel == null) {
                aLabel = a.activityInfo.name;
            }
            CharSequence bLabel = b.loadLabel(mPackageManager);
            if (bLabel == null) {
                bLabel = b.activityInfo.name;
            }
            return mCollator.compare(aLabel.toString(), bLabel.toString());
        }
    }

    private AppsLoader() {
    }

    /**
     * 指定コンポーネントが見つかるか否かを取得します。
     *
     * @return true ... 見つかる
     */
    public static boolean existsActivity(@NonNull PackageManager pm, @NonNull ComponentName cn) {
        // True when the query for that one component returns at least one activity.
        return loadApps(pm, cn).size() > 0;
    }

    /**
     * 指定したパッケージ名が見つかるか否かを取得します。
     *
     * @return true ... 見つかる
     */
    public static boolean existsApp(@NonNull PackageManager pm, @NonNull String packageName) {
        // Any ACTION_MAIN activity in the package counts, whatever its category.
        return loadApps(pm, packageName).size() > 0;
    }

    /**
     * 指定したパッケージのアンインストールが可能か否かを取得します。
     *
     * @return true ... 可能
     */
    public static boolean canUninstall(@NonNull Context context, @NonNull String packageName) {
        return canUninstall(context.getPackageManager(), packageName, context.getPackageName());
    }

    /**
     * 指定したパッケージのアンインストールが可能か否かを取得します。
     *
     * @return true ... 可能
     */
    public static boolean canUninstall(@NonNull PackageManager pm, @NonNull String packageName, @NonNull String ownPackageName) {
        // Guards a null package name, returning false before any lookup is made.
        if (packageName == null) {
            return false;
        }

        try {
            // A package that is not installed throws here, and is reported as not uninstallable.
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // Preinstalled system apps and system apps that have received updates are both
            // refused.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, e);
            return false;
        }

        // This launcher's own package is refused as well. Only installed, non-system packages
        // other than this app reach true.
        return !TextUtils.equals(packageName, ownPackageName);
    }

    /**
     * 指定コンポーネントと合致する ResolveInfo リストを取得します。
     *
     * @return ResolveInfo リスト
     */
    @NonNull
    public static List<ResolveInfo> loadApps(@NonNull PackageManager pm, @NonNull ComponentName cn) {
        Intent intent = new Intent(Intent.CATEGORY_LAUNCHER);
        // Setting an explicit component limits the query to that single activity.
        intent.setComponent(cn);
        return loadApps(pm, intent);
    }

    /**
     * 指定したパッケージ名と合致する ResolveInfo リストを取得します。
     *
     * @return ResolveInfo リスト
     */
    @NonNull
    public static List<ResolveInfo> loadApps(@NonNull PackageManager pm, @NonNull String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        // No category is added, so any ACTION_MAIN activity in the package matches.
        intent.setPackage(packageName);
        return loadApps(pm, intent);
    }

    /**
     * 指定したパッケージ名とカテゴリーと合致する ResolveInfo リストを取得します。
     *
     * @return ResolveInfo リスト
     */
    @NonNull
    public static List<ResolveInfo> loadApps(@NonNull PackageManager pm, @NonNull String packageName, @NonNull String category) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(category);
        intent.setPackage(packageName);
        return loadApps(pm, intent);
    }

    /**
     * アプリ一覧の ResolveInfo リストを取得します。
     *
     * @return ResolveInfo リスト
     */
    @NonNull
    public static List<ResolveInfo> loadApps(@NonNull PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        // Matches every activity that offers a launcher entry.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return loadApps(pm, intent);
    }

    /**
     * 指定 Intent と合致する ResolveInfo リストを取得します。
     *
     * @return ResolveInfo リスト
     */
    @NonNull
    public static List<ResolveInfo> loadApps(@NonNull PackageManager pm, @NonNull Intent intent) {
        // MATCH_ALL asks the platform not to filter the results it would otherwise filter.
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        // A null result becomes a new empty list, so callers can always call size() or iterate on
        // what comes back.
        if (apps == null) {
            apps = new ArrayList<>(0);
            return apps;
        }

        if (apps.size() == 0) {
            return apps;
        }

        // Walking from the end keeps the remaining indexes valid after remove(i). A forward walk
        // would skip the element that follows each removed one.
        for (int i = apps.size() - 1; i >= 0; i--) {
            ResolveInfo resolveInfo = apps.get(i);
            if (resolveInfo == null) {
                apps.remove(i);
            }
        }

        try {
            // Sorts in place by display label. If the platform comparator throws, the exception is
            // logged and the list is re-sorted from its current order with
            // DisplayNameSimpleComparator.
            Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        } catch (Exception e) {
            Log.e(TAG, e);
            Collections.sort(apps, new DisplayNameSimpleComparator(pm));
        }
        return apps;
    }

    /**
     * ホームアプリ一覧の ResolveInfo リストを取得します。
     *
     * @return ResolveInfo リスト
     */
    @NonNull
    public static List<ResolveInfo> loadHomes(@NonNull PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);

        // Filtering happens after sorting and in place, so the homes that remain keep their label
        // order.
        List<ResolveInfo> homes = loadApps(pm, intent);
        Iterator<ResolveInfo> iterator = homes.iterator();
        while (iterator.hasNext()) {
            ResolveInfo next = iterator.next();
            if (next != null) {
                // Only negative priorities are removed. A home with priority -1 is dropped, while
                // one with priority 0 stays.
                if (next.priority < 0) {
                    iterator.remove();
                }
            }
        }
        return homes;
    }

    /**
     * テーマアプリ一覧の ResolveInfo リストを取得します。
     *
     * @return ResolveInfo リスト
     */
    @NonNull
    public static List<ResolveInfo> loadThemes(@NonNull PackageManager pm) {
        Intent intent = new Intent(INTENT_ACTION_THEME);
        return loadApps(pm, intent);
    }

    /**
     * 指定したパッケージ名がテーマか否かを取得します
     *
     * @return true ... テーマ
     */
    public static boolean isTheme(@NonNull PackageManager pm, @NonNull String packageName) {
        Intent intent = new Intent(INTENT_ACTION_THEME);
        intent.setPackage(packageName);
        return loadApps(pm, intent).size() > 0;
    }

    /**
     * アイコンパック一覧の ResolveInfo リストを取得します。
     *
     * @return ResolveInfo リスト
     */
    @NonNull
    public static List<ResolveInfo> loadIconPacks(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        // The action string comes from a resource, so this list contains whatever activities
        // declare that action.
        List<ResolveInfo> apps = loadApps(pm, new Intent(context.getString(R.string.action_icon_pack)));
        return apps;
    }

    /**
     * スタンプパック一覧の ResolveInfo リストを取得します。
     *
     * @return ResolveInfo リスト
     */
    @NonNull
    public static List<ResolveInfo> loadStampPacks(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = loadApps(pm, new Intent(context.getString(R.string.action_stamp_apps)));
        return apps;
    }

    /**
     * ショートカット一覧の ResolveInfo リストを取得します。
     *
     * @return ResolveInfo リスト
     */
    @NonNull
    public static List<ResolveInfo> loadShortcuts(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        // Unlike the other loaders, this result is returned as the platform gives it: unsorted,
        // with no null check and no null-entry removal.
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        return apps;
    }

    /**
     * ActivityInfo からアプリ名を取得します。
     *
     * @return アプリ名
     */
    @Nullable
    public static String loadTitle(@NonNull PackageManager pm, @NonNull ActivityInfo activityInfo) {
        // Guards a null argument, returning null without a lookup.
        if (activityInfo == null) {
            return null;
        }

        // Any Throwable during label loading, including an Error, is logged and replaced with the
        // activity's class name.
        try {
            CharSequence title = activityInfo.loadLabel(pm);
            if (title == null) {
                return activityInfo.name;
            } else {
                return title.toString();
            }
        } catch (Throwable e) {
            Log.e(TAG, e);
            return activityInfo.name;
        }
    }

    /**
     * ApplicationInfo からアプリ名を取得します。
     *
     * @return アプリ名
     */
    @Nullable
    public static String loadTitle(@NonNull PackageManager pm, @NonNull ApplicationInfo applicationInfo) {
        if (applicationInfo == null) {
            return null;
        }

        try {
            CharSequence title = applicationInfo.loadLabel(pm);
            if (title == null) {
                // ApplicationInfo.name is the Application class declared in the manifest. It is
                // null when none is declared, so this fallback can itself be null.
                return applicationInfo.name;
            } else {
                return title.toString();
            }
        } catch (Throwable e) {
            Log.e(TAG, e);
            return applicationInfo.name;
        }
    }

    /**
     * パッケージ名とクラス名からアプリ名を取得します。
     *
     * @return アプリ名
     */
    @Nullable
    public static String loadTitle(@NonNull Context context, @NonNull PackageManager pm, @NonNull String packageName, @NonNull String className) {
        try {
            String key = CompositeKey.join(packageName, className);
            // Only this app's own theme and my-page activities are titled with their activity
            // label. Every other key uses the package's application label, and className is
            // ignored there.
            if (isThemeActivity(context, key) || isMypageActivity(context, key)) {
                ComponentName cn = new ComponentName(packageName, className);
                ActivityInfo activityInfo = pm.getActivityInfo(cn, 0);
                return loadTitle(pm, activityInfo);
            } else {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                return loadTitle(pm, applicationInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package or activity gives null instead of an exception.
            Log.e(TAG, e);
            return null;
        }
    }

    /**
     * パッケージ名とクラス名からアイコンを取得します。
     *
     * @return アイコン
     */
    public static Drawable loadIcon(@NonNull PackageManager pm, @NonNull String packageName, @NonNull String className) {
        try {
            // Tries the activity's icon first. If the activity is not found, it uses the package's
            // application icon, and returns null when the package is missing too.
            ComponentName cn = new ComponentName(packageName, className);
            ActivityInfo activityInfo = pm.getActivityInfo(cn, 0);
            return activityInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                return pm.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e1) {
                return null;
            }
        }
    }

    /**
     * 自パッケージ以外のパッケージ名とクラス名からアイコンを取得します。
     *
     * @return アイコン
     */
    public static Drawable loadIconExceptForOwn(@NonNull Context context, @NonNull String packageName, @NonNull String className) {
        // For this app's own package, returns null without querying the package manager.
        if (TextUtils.equals(packageName, context.getPackageName())) {
            return null;
        }
        return loadIcon(context.getPackageManager(), packageName, className);
    }

    /**
     * ActivityInfo からアイコンを取得します。
     *
     * @return アイコン
     */
    public static Drawable loadIcon(@NonNull PackageManager pm, @NonNull ActivityInfo activityInfo) {
        if (activityInfo == null) {
            return null;
        }

        // The application icon is consulted only when the activity gives back a null icon.
        Drawable icon = activityInfo.loadIcon(pm);
        if (icon != null) {
            return icon;
        }

        try {
            return pm.getApplicationIcon(activityInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * ApplicationInfo からアイコンを取得します。
     *
     * @return アイコン
     */
    public static Drawable loadIcon(@NonNull PackageManager pm, @NonNull ApplicationInfo applicationInfo) {
        if (applicationInfo == null) {
            return null;
        }

        // The package's application icon is looked up again only when this info gives back a null
        // icon.
        Drawable icon = applicationInfo.loadIcon(pm);
        if (icon != null) {
            return icon;
        }

        try {
            return pm.getApplicationIcon(applicationInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * パッケージ名からアイコンを取得します。
     *
     * @return アイコン
     */
    public static Drawable loadIcon(@NonNull PackageManager pm, @NonNull String packageName) {
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * カテゴリーに対するデフォルトのアプリのパッケージ名を取得します。
     *
     * @return パッケージ名
     */
    @Nullable
    private static String loadDefaultSettingAppPackage(@NonNull Context context, @NonNull String category) {
        final int version = Build.VERSION.SDK_INT;
        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(category);

        String packageName = null;
        // On Android P and later, the resolver's default-only match is taken as the default, and
        // its package is the answer.
        if (version >= Build.VERSION_CODES.P) {
            ResolveInfo ri = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            ActivityInfo ai = ri != null ? ri.activityInfo : null;
            if (ai != null) {
                packageName = ai.packageName;
            }
        } else {
            // Below P, preferred activities are read into two parallel lists. Index i of
            // intentList belongs to index i of filterActivities.
            List<IntentFilter> intentList = new ArrayList<>();
            List<ComponentName> filterActivities = new ArrayList<>();
            try {
                pm.getPreferredActivities(intentList, filterActivities, null);

                // The current resolution is compared with the preferred entries below. Only a
                // preferred package that the resolver also picks is accepted.
                ResolveInfo ri = context.getPackageManager().resolveActivity(intent, 0);
                ActivityInfo ai = ri != null ? ri.activityInfo : null;

                for (int index = 0; index < intentList.size(); index++) {
                    IntentFilter filter = intentList.get(index);
                    ComponentName filterCn = filterActivities.get(index);

                    if (filter == null || filterCn == null) {
                        continue;
                    }

                    // Only a filter's first category is compared, so a filter that lists the
                    // wanted category in a later position is skipped.
                    String iCategory = filter.getCategory(0);
                    if (!TextUtils.equals(category, iCategory)) {
                        continue;
                    }

                    String componentPackageName = filterCn.getPackageName();
                    if (iCategory != null && componentPackageName != null) {
                        String activityPackage = null;
                        if (ai != null) {
                            activityPackage = ai.packageName;
                        }
                        // Accepts the first preferred entry whose package matches the resolved
                        // activity's package, then stops scanning.
                        if (TextUtils.equals(activityPackage, componentPackageName)) {
                            packageName = componentPackageName;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and leaves packageName null, which callers read as no
                // default found.
                Log.e(TAG, e);
            }
        }
        return packageName;
    }

    /**
     * プルスホームがデフォルトのホームに設定されているか否かを取得します。
     *
     * @return true ... 設定されている
     */
    public static boolean isPlushomeSetAsDefaultLauncher(@NonNull Context context) {
        Log.d(TAG);

        return isPlushomeSetAsDefaultLauncher(context, false);
    }

    /**
     * プルスホームまたは設定なしがデフォルトのホームに設定されているか否かを取得します。
     *
     * @param useDefault 設定なしの場合を OK にするか否か
     * @return true ... 設定されている
     */
    public static boolean isPlushomeSetAsDefaultLauncher(@NonNull Context context, boolean useDefault) {
        Log.d(TAG);

        String packageName = loadDefaultSettingAppPackage(context, Intent.CATEGORY_HOME);
        // With useDefault, a null or empty package name (no default detected) counts as success.
        if (TextUtils.isEmpty(packageName) && useDefault) {
            return true;
        }

        // Otherwise the result is true only when the detected default package is exactly this
        // app's package.
        return TextUtils.equals(packageName, context.getPackageName());
    }

    /**
     * 指定したアクティビティがテーマのアクティビティか否かを取得します。
     *
     * @return true ... テーマのアクティビティ
     */
    public static boolean isThemeActivity(@NonNull Context context, @Nullable String activityKey) {
        // Keys are built with CompositeKey.join(package, class), so activityKey must be built the
        // same way to match.
        return TextUtils.equals(loadThemeActivityKey(context), activityKey);
    }

    /**
     * 指定したアクティビティがマイページのアクティビティか否かを取得します。
     *
     * @return true ... マイページのアクティビティ
     */
    public static boolean isMypageActivity(@NonNull Context context, @Nullable String activityKey) {
        return TextUtils.equals(loadMypageActivityKey(context), activityKey);
    }

    public static String loadThemeActivityKey(@NonNull Context context) {
        // Key made from this app's package and its ThemesActivity class, in the same format
        // isThemeActivity compares against.
        return CompositeKey.join(context.getPackageName(), ThemesActivity.class.getName());
    }

    public static String loadMypageActivityKey(@NonNull Context context) {
        // Key made from this app's package and its MyPageActivity class, in the same format
        // isMypageActivity compares against.
        return CompositeKey.join(context.getPackageName(), MyPageActivity.class.getName());
    }
}
