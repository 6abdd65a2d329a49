/*
 * Wraps PackageManager lookups and a few device and view utilities for a launcher.
 * queryActivitiesSorted is the common path: the shortcut, icon-pack, launcher and themes queries
 * build an Intent, hand it to it, and get back a null-free list of ResolveInfo sorted by display
 * label. The label and icon helpers fall back step by step (activity, then application, then a raw
 * name or null) instead of throwing when a package is missing. The two icon arrays are the only
 * static data, and they are read-only after class load.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;

abstract public class AppHelper {

    public static final int NONE = 0;

    /**
     * Parallel to iconResIdsAlt: both hold 14 entries, so an id indexes the same slot in each.
     */
    public static final int[] iconResIds = new int[]{
            R.drawable.drawable_0391,
            R.drawable.drawable_0245,
            R.drawable.drawable_0247,
            R.drawable.drawable_0249,
            R.drawable.drawable_024b,
            R.drawable.drawable_024d,
            R.drawable.drawable_024f,
            R.drawable.drawable_023f,
            R.drawable.drawable_0241,
            R.drawable.drawable_0243,
            R.drawable.drawable_0239,
            R.drawable.drawable_023b,
            R.drawable.drawable_023d,
            R.drawable.drawable_0251
    };

    /**
     * Slot 0 holds 0, which loadIconById treats as "no icon" and turns into null.
     */
    public static final int[] iconResIdsAlt = new int[]{
            0,
            R.drawable.drawable_0244,
            R.drawable.drawable_0246,
            R.drawable.drawable_0248,
            R.drawable.drawable_024a,
            R.drawable.drawable_024c,
            R.drawable.drawable_024e,
            R.drawable.drawable_023e,
            R.drawable.drawable_0240,
            R.drawable.drawable_0242,
            R.drawable.drawable_0238,
            R.drawable.drawable_023a,
            R.drawable.drawable_023c,
            R.drawable.drawable_0250
    };

    /**
     * Built with the same AnimUtils.componentKey call that getAppLabel uses, so the two keys
     * compare equal for the same component.
     */
    public static String getThemesActivityName(Context context) {
        return AnimUtils.componentKey(context.getPackageName(), ThemesActivity.class.getName());
    }

    public static String getMyPageActivityName(Context context) {
        return AnimUtils.componentKey(context.getPackageName(), MyPageActivity.class.getName());
    }

    /** Apps offering home-screen shortcuts (activities answering ACTION_CREATE_SHORTCUT), sorted by label; the first start stores their count. */
    public static List getShortcuts(Context context) {
        return queryActivitiesSorted(context.getPackageManager(), new Intent(Intent.ACTION_CREATE_SHORTCUT));
    }

    /**
     * The action comes from a string resource, so the app's resources decide which intent is
     * matched.
     */
    public static List queryThemeActivities(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(context.getString(R.string.action_icon_pack));
        return queryActivitiesSorted(pm, intent);
    }

    /**
     * Falls back to the activity's class name when loadLabel returns null or throws, so a non-null
     * info always yields a string.
     */
    public static String getActivityLabel(PackageManager pm, ActivityInfo info) {
        if (info == null) {
            return null;
        }
        try {
            CharSequence label = info.loadLabel(pm);
            return label == null ? info.name : label.toString();
        } catch (Throwable e) {
            return info.name;
        }
    }

    /**
     * The themes and my-page activities of this app are labelled by their own activity label
     * rather than the shared application label, which would make every entry of this package read
     * the same. For any other component the application label is returned, with appInfo.name as
     * fallback. A missing package or activity gives null.
     */
    public static String getAppLabel(Context context, PackageManager pm, String packageName, String activityName) {
        try {
            ApplicationInfo appInfo;
            String componentName = AnimUtils.componentKey(packageName, activityName);
            if (TextUtils.equals(getThemesActivityName(context), componentName)) {
                return getActivityLabel(pm, pm.getActivityInfo(new ComponentName(packageName, activityName), 0));
            }

            if (TextUtils.equals(getMyPageActivityName(context), componentName)) {
                return getActivityLabel(pm, pm.getActivityInfo(new ComponentName(packageName, activityName), 0));
            }

            appInfo = pm.getApplicationInfo(packageName, 0);

            if (appInfo != null) {
                try {
                    CharSequence label = appInfo.loadLabel(pm);
                    return label == null ? appInfo.name : label.toString();
                } catch (Throwable th) {
                    return appInfo.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Tries the activity's own icon first; if that component is not found it uses the package's
     * application icon, and null only when the package itself is missing.
     */
    public static Drawable loadActivityIcon(PackageManager pm, String packageName, String activityName) {
        try {
            return pm.getActivityInfo(new ComponentName(packageName, activityName), 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                return pm.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e1) {
                return null;
            }
        }
    }

    /**
     * Reads only iconResIdsAlt, so id 0 returns null; an id outside 0 to 13 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Drawable loadIconById(Context context, int id) {
        int resId = iconResIdsAlt[id];

        if (resId == 0) {
            return null;
        }
        Resources resources = context.getResources();
        return resources.getDrawable(resId, null);
    }

    /**
     * Returns true only for an installed package that is neither a system app nor an updated
     * system app and is not ownPkgName; a null or unknown name gives false.
     */
    public static boolean isNonSystemPackage(PackageManager manager, String pkgName, String ownPkgName) {
        if (pkgName == null) {
            return false;
        }
        try {
            ApplicationInfo appInfo = manager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);

            // A system app or an updated system app is excluded, and so is the app's own package.
            if (!((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (TextUtils.equals(pkgName, ownPkgName)) {
            return false;
        }
        return true;
    }

    /**
     * resolveActivity gives the preferred HOME handler. Its package is only accepted if it also
     * appears in the full list of HOME activities. Any other result leaves homePackage null, for
     * example a chooser returned while no default is set. With action true, an unconfirmed home
     * counts as true. Otherwise the result is true only when the confirmed home package is this
     * app.
     */
    public static boolean isDefaultLauncherPackage(Context context, boolean action) {
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveInfo = manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String homePackage = null;
        if (resolveInfo != null) {
            ActivityInfo homeActivity = resolveInfo.activityInfo;
            if (homeActivity != null) {
                String packageName = homeActivity.packageName;
                List<ResolveInfo> resolveList = manager.queryIntentActivities(intent, 0);
                if (resolveList != null && !resolveList.isEmpty()) {
                    for (ResolveInfo info : resolveList) {
                        if (info != null) {
                            ActivityInfo activityInfo = info.activityInfo;
                            if (activityInfo != null && TextUtils.equals(activityInfo.packageName, packageName)) {
                                homePackage = packageName;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(homePackage) && action) {
            return true;
        }
        return TextUtils.equals(homePackage, context.getPackageName());
    }

    /**
     * The intent is limited to packageName, so any match means that package declares an activity
     * for this action.
     */
    public static boolean hasThemesActivity(PackageManager manager, String packageName) {
        boolean z = false;
        Intent intent = new Intent("jp.co.evbelio.launcher.THEMES");
        intent.setPackage(packageName);
        if (queryActivitiesSorted(manager, intent).size() > 0) {
            z = true;
        }
        return z;
    }

    /** Whether the package is installed on this device. */
    public static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Matches the activities that appear in an app drawer, that is MAIN with the LAUNCHER
     * category.
     */
    public static List queryLauncherActivities(PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return queryActivitiesSorted(pm, intent);
    }

    /**
     * Returns the PackageManager's own list, changed in place, or a new empty list when the query
     * gives null.
     */
    public static List queryActivitiesSorted(PackageManager pm, Intent intent) {
        List resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (resolveInfoList == null) {
            return new ArrayList(0);
        }
        if (resolveInfoList.size() == 0) {
            return resolveInfoList;
        }
        // Walks backwards so that removing an index does not shift entries that are still to be
        // visited.
        for (int i = resolveInfoList.size() - 1; i >= 0; i--) {
            if (resolveInfoList.get(i) == null) {
                resolveInfoList.remove(i);
            }
        }

        // DisplayNameComparator loads labels while sorting; if it throws, the list is sorted again
        // with SortComparator so the caller still gets an ordered list.
        try {
            Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(pm));
        } catch (Exception e) {
            Collections.sort(resolveInfoList, new SortComparator(pm));
        }
        return resolveInfoList;
    }

    /**
     * Click and focus are turned off before the input is checked, so even a null or empty string
     * changes the layout's state while leaving its background as it was.
     */
    public static void setBase64Background(Context context, FrameLayout frameLayout, String base64) {
        frameLayout.setClickable(false);
        frameLayout.setFocusable(false);
        if (!TextUtils.isEmpty(base64)) {
            // The application context is preferred and the given context is used only when it
            // returns null.
            Context appContext = context.getApplicationContext();

            if (appContext == null) {
                appContext = context;
            }
            Resources resources = appContext.getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    byte[] decoded;
                    try {
                        // Flag 0 is Base64.DEFAULT. Malformed input throws
                        // IllegalArgumentException, which ends the method silently.
                        decoded = Base64.decode(base64, 0);
                    } catch (IllegalArgumentException e) {
                        return;
                    }

                    Bitmap decodedByteArray = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                    BitmapDrawable drawable = new BitmapDrawable(resources, decodedByteArray);
                    // Scaling to the screen's densityDpi keeps a tile's on-screen size the same
                    // across display densities.
                    drawable.setTargetDensity(displayMetrics.densityDpi);

                    // REPEAT on both axes tiles the image over the whole layout instead of
                    // stretching one copy.
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    frameLayout.setBackground(drawable);
                }
            }
        }
    }

    /**
     * From Android 12 (API 31) it checks the build fingerprint and hardware name; on older
     * versions it checks only whether the device name starts with "generic".
     */
    public static boolean isEmulator() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            return Build.FINGERPRINT.contains("generic") || Build.FINGERPRINT.contains("emulator") || Build.HARDWARE.contains("ranchu");
        }
        return Build.DEVICE.startsWith("generic");
    }

}
