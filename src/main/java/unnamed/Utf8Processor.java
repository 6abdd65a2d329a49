/*
 * Static helpers that launch activities, settings screens, share choosers and place searches, and
 * do small layout sums, hashing and JVM type descriptors. Most launch paths build an Intent and
 * pass it to startActivitySafely, which turns any thrown exception into a false result; a flags
 * value of -1 there means "leave the intent's flags as set". launchHomeScreen first tries
 * openHomeSettingsIfNotDefault and only falls back to toggling a component when that returns
 * false. The grid helpers share one formula: computeItemRect reuses computeGridHeight with a
 * single row.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.DummyLauncher;


public abstract class Utf8Processor {

    public static final void addBackCallback(androidx.fragment.app.FragmentActivity activity, androidx.lifecycle.LifecycleOwner lifecycleOwner, kotlin.jvm.functions.Function1 backHandler) {
        // The getClass calls throw NullPointerException for a null activity or owner before the
        // callback is registered; the callback is added enabled and follows the owner's lifecycle.
        activity.getClass();
        lifecycleOwner.getClass();
        androidx.activity.OnBackPressedDispatcherKt.addCallback(activity.getOnBackPressedDispatcher(), lifecycleOwner, true, backHandler);
    }

    @Nullable
    public static Intent parseIntentUri(@Nullable String uri) {
        if (uri == null) {
            return null;
        }
        // A malformed URI gives null, as a null input does, so callers check for null only once.
        try {
            return Intent.parseUri(uri, 0);
        } catch (URISyntaxException unused) {
            return null;
        }
    }

    public static void showShareChooser(BaseActivity baseActivity, Intent intent, int titleId, int requestCode) {
        Context applicationContext = baseActivity.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        PackageManager packageManager = applicationContext.getPackageManager();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Returns without showing anything when no activity handles the intent.
        if (queryIntentActivities.isEmpty()) {
            return;
        }
        String action = intent.getAction();
        String firstShareAction = applicationContext.getString(R.string.phoneme_letsdoitworld_share);
        String secondShareAction = applicationContext.getString(R.string.phoneme_googlefit_share);
        boolean isShareAction = TextUtils.equals(action, firstShareAction) || TextUtils.equals(action, secondShareAction);
        // The custom dialog is used only on API 35 or later, and only when the action equals one
        // of the two share-action strings. Every other case goes to the system chooser below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && isShareAction) {
            ShareAdapter shareAdapter = new ShareAdapter(baseActivity, queryIntentActivities, packageManager, applicationContext);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(baseActivity);
            builder.setTitle(titleId);
            ShareClickListener clickListener = new ShareClickListener(queryIntentActivities, baseActivity, action, requestCode);
            builder.setAdapter(shareAdapter, clickListener);
            builder.show();
            return;
        }
        // A missing chooser activity is ignored, so the caller gets no signal that nothing opened.
        Intent createChooser = Intent.createChooser(intent, applicationContext.getString(titleId));
        try {
            baseActivity.startActivityForResult(createChooser, requestCode);
        } catch (ActivityNotFoundException unused) {
        }
    }

    /**
     * Any exception, including a null context or intent, gives false. A flags value other than -1
     * replaces all existing flags through setFlags, so callers that added flags with addFlags pass
     * -1 to keep them.
     */
    public static boolean startActivitySafely(@Nullable Context context, @Nullable Intent intent, int flags) {
        try {
            if (flags != -1) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean startActivityClass(@NonNull Context context, Class cls, int flags) {
        return startActivitySafely(context, new Intent(context, (Class<?>) cls), flags);
    }

    public static void uninstallPackage(@NonNull BaseActivity baseActivity, @NonNull String packageName) {
        startActivitySafely(baseActivity, new Intent("android.intent.action.DELETE", Uri.fromParts("package", packageName, null)), -1);
    }

    /**
     * Gives the centre of a span of the given size starting at start, or start itself when count
     * is zero or negative.
     */
    public static float getCenteredOffset(int count, float start, float size) {
        return count > 0 ? (size / 2.0f) + start : start;
    }

    /**
     * Adds one gap between each pair of items, clamped at zero gaps: count 4, gap 8, start 2 gives
     * 2 + 8*3 = 26; count 0 gives 2.
     */
    public static float getTotalGapSize(int count, float start, float gap) {
        return (gap * Integer.max(0, count - 1)) + start;
    }

    /**
     * Computes the same centre as getCenteredOffset, but returns the caller's fallback instead of
     * start when count is not positive.
     */
    public static float getCenteredOffsetOrDefault(float fallback, float start, float size, int count) {
        if (count > 0) {
            return size / 2.0F + start;
        }
        return fallback;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Hashes a fixed four-byte prefix, then first, then second with SHA-1. It returns five bytes:
     * a zero followed by the first four digest bytes.
     */
    public static final byte[] computeShortHash(byte[] first, byte[] second) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(new byte[]{0, 0, 0, 16});
        digest.update(first);
        digest.update(second);
        byte[] hash = digest.digest();
        if (hash.length < 4) {
            return null;
        }
        return new byte[]{0, hash[0], hash[1], hash[2], hash[3]};
    }

    public static int computeGridHeight(Context context, View view, int itemCount, int columnCount, int widthRatio, int heightRatio) {
        Resources resources = context.getResources();
        // Returns 0 unless there is at least one item and one column.
        if (itemCount >= 1 && columnCount >= 1) {
            float availableWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            float columns = columnCount;
            // The division is done in float, so ceil rounds partial rows up: 5 items in 3 columns
            // gives 2 rows.
            float rows = (float) Math.ceil(itemCount / columns);
            float spacing = resources.getDimensionPixelSize(R.dimen.spacing);
            // Cell width is the padded view width minus columns+1 spacings, split over the
            // columns; cell height is that width scaled by heightRatio/widthRatio. Rows are
            // stacked with rows-1 spacings between them. Example: width 1000, 3 columns, 5 items,
            // spacing 10, ratio 4:3 gives cell 320 by 240 and total 10 + 2*240 = 490.
            return Math.round((rows - 1.0F) * spacing + (availableWidth - (columns + 1.0F) * spacing) / columns * ((float) heightRatio / widthRatio) * rows);
        }
        return 0;
    }

    public static Rect computeItemRect(Context context, View view, int count, int widthRatio, int heightRatio) {
        // Passing count as both item and column count forces a single row, so the height is one
        // cell's height. Example: width 1000, count 4, spacing 10, ratio 1:1 gives height 237.5,
        // and both sides round to 238.
        float height = computeGridHeight(context, view, count, count, widthRatio, heightRatio);
        int width = Math.round((float) widthRatio / heightRatio * height);
        int roundedHeight = Math.round(height);
        return new Rect(0, 0, width, roundedHeight);
    }

    /**
     * Appends the JVM type descriptor for cls. int[][] becomes "[[I", and String becomes
     * "Ljava/lang/String;".
     */
    public static final void appendTypeDescriptor(StringBuilder sb, Class cls) throws IOException {
        // Each array dimension adds one "[" before the element type's descriptor.
        while (cls.isArray()) {
            sb.append("[");
            cls = cls.getComponentType();
            cls.getClass();
        }
        if (cls.equals(Void.TYPE)) {
            sb.append("V");
            return;
        }
        if (cls.equals(Integer.TYPE)) {
            sb.append("I");
            return;
        }
        if (cls.equals(Long.TYPE)) {
            sb.append("J");
            return;
        }
        if (cls.equals(Short.TYPE)) {
            sb.append("S");
            return;
        }
        if (cls.equals(Byte.TYPE)) {
            sb.append("B");
            return;
        }
        if (cls.equals(Boolean.TYPE)) {
            sb.append("Z");
            return;
        }
        if (cls.equals(Character.TYPE)) {
            sb.append("C");
            return;
        }
        if (cls.equals(Float.TYPE)) {
            sb.append("F");
            return;
        }
        if (cls.equals(Double.TYPE)) {
            sb.append("D");
            return;
        }
        // Any non-primitive class falls through to the L...; form, with package dots turned into
        // slashes.
        sb.append("L");
        String replace = cls.getName().replace('.', '/');
        replace.getClass();
        sb.append(replace);
        sb.append(";");
    }

    public static Intent createViewIntent(Context context, String place, String detail) {
        // A null or empty detail is formatted as an empty string, so the format never receives
        // null for it.
        Uri parse = Uri.parse(context.getResources().getString(R.string.settings_openplacesearchfor_format, place, TextUtils.isEmpty(detail) ? "" : detail));
        return new Intent("android.intent.action.VIEW", parse);
    }

    public static boolean openWebUrl(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        return startActivitySafely(context, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Opens the home settings screen only when the resolved default home activity belongs to
     * another package. It returns false when this app is already the default, when nothing
     * resolves, or when the launch fails.
     */
    public static boolean openHomeSettingsIfNotDefault(@NonNull Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveActivity = packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveActivity != null) {
            ActivityInfo activityInfo = resolveActivity.activityInfo;
            if (activityInfo != null && !activityInfo.packageName.equals(activity.getPackageName())) {
                Intent intent = new Intent("android.settings.HOME_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return startActivitySafely(activity, intent, -1);
            }
        }
        return false;
    }

    public static void openAppSettings(@NonNull Context context, @NonNull String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent, -1);
    }

    /**
     * Returns true both when the application context is null and when the inner start throws. Only
     * an exception from getApplicationContext itself gives false.
     */
    public static boolean startActivityForResultSafely(@NonNull Activity activity, @Nullable Intent intent, int requestCode) {
        try {
            if (activity.getApplicationContext() == null) {
                return true;
            }
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception unused) {
            }
            return true;
        } catch (Exception unused2) {
            return false;
        }
    }

    /**
     * If the settings screen could not be opened, the DummyLauncher component is enabled just for
     * the launch of a home intent. It is disabled again afterwards, whatever the launch result,
     * and DONT_KILL_APP keeps this process alive across both changes.
     */
    public static boolean launchHomeScreen(@NonNull Activity activity) {
        Context applicationContext = activity.getApplicationContext();
        if (openHomeSettingsIfNotDefault(activity)) {
            return true;
        }
        PackageManager packageManager = applicationContext.getPackageManager();
        ComponentName componentName = new ComponentName(applicationContext, (Class<?>) DummyLauncher.class);
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean started = startActivitySafely(applicationContext, intent, -1);
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        return started;
    }

    public static void openPlaceSearch(@NonNull Context context, String place, @Nullable String detail) {
        Intent createViewIntent = createViewIntent(context, place, detail);
        // The map-style intent is used only if some activity resolves it. Otherwise a web URL
        // built from a second format string is opened instead.
        if (context.getPackageManager().queryIntentActivities(createViewIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            startActivitySafely(context, createViewIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            openWebUrl(context, context.getString(R.string.settings_openplacesearchfor_web_fallback_format, place, detail));
        }
    }
}
