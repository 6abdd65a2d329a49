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
import com.google.android.gms.measurement.internal.zzae;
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

import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;

abstract public class AppHelper implements PlatformCompat {

    public static final int NONE = 0;

    public static zzae measurementLogger;

    public static final String[] openSslProviderNames = {
            "GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt",
    };

    public static final int[] iconResIds = new int[]{
            2131231633,
            2131231301,
            2131231303,
            2131231305,
            2131231307,
            2131231309,
            2131231311,
            2131231295,
            2131231297,
            2131231299,
            2131231289,
            2131231291,
            2131231293,
            2131231313
    };

    public static final int[] iconResIdsAlt = new int[]{
            0,
            2131231300,
            2131231302,
            2131231304,
            2131231306,
            2131231308,
            2131231310,
            2131231294,
            2131231296,
            2131231298,
            2131231288,
            2131231290,
            2131231292,
            2131231312
    };

    public static Field cachedField;
    public static boolean hasCachedField;

    public static boolean canUseViewAlpha = true;

    public static final ModeSelector defaultModeSelector = new ModeSelector(2);

    public static final db sharedDb = new db();

    public static final Policy Companion = new Policy(SourceKeyType.class, TargetKeyType.class, new ErrorReporter(8));

    public static final IdRegistry idRegistry = new IdRegistry(27);

    public float getViewAlpha(View view) {
        if (canUseViewAlpha) {

            try {
                return AlphaCompat.getAlpha(view);
            } catch (NoSuchMethodError e) {

                // The first NoSuchMethodError turns the compat path off for every later call.
                canUseViewAlpha = false;
            }
        }

        return view.getAlpha();
    }

    public void setViewAlpha(View view, float alpha) {
        if (canUseViewAlpha) {

            try {
                AlphaCompat.setAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError e) {

                canUseViewAlpha = false;
            }
        }

        view.setAlpha(alpha);
    }

    abstract public Typeface createFromFontInfo(Context context, FontFileEntry[] families, int style);

    abstract public Typeface createFromFamily(Context context, FontFamilyEntry family, Resources resources, int id);

    public Typeface createTypefaceWithFallback(
            Context context, List families, int style) {
        // This base always throws. Fallback font lists are supported only by API 29+
        // implementations.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public Typeface createTypefaceFromResource(Context context, Resources resources, int id,
                                               String path, int style) {
        File tmpFile = BitmapLoader.createTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!BitmapLoader.copyResourceToFile(tmpFile, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            // an unreadable font file yields no typeface
        } finally {
            // The temp file is deleted on every path, including after a successful load.
            tmpFile.delete();
        }
        return null;
    }

    public AppHelper() {
        new ConcurrentHashMap();
    }

    public AppHelper(int ignored) {
    }

    public static Provider getFirstAvailableProvider() {
        // The array order is the preference order. The first registered provider wins, and null
        // means none is present.
        for (int i = 0; i < openSslProviderNames.length; i++) {
            Provider provider = Security.getProvider(openSslProviderNames[i]);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    public static String getThemesActivityName(Context context) {
        return AnimUtils.componentKey(context.getPackageName(), ThemesActivity.class.getName());
    }

    public static String getMyPageActivityName(Context context) {
        return AnimUtils.componentKey(context.getPackageName(), MyPageActivity.class.getName());
    }

    public static List queryThemeActivities(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(context.getString(2131886132));
        return queryActivitiesSorted(pm, intent);
    }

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

    public static String getAppLabel(Context context, PackageManager pm, String packageName, String activityName) {
        try {
            ApplicationInfo appInfo;
            String componentName = AnimUtils.componentKey(packageName, activityName);
            // The app's own two activities report their activity label. Other packages report the
            // application label, and an unknown package gives null.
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

    public static Drawable loadActivityIcon(PackageManager pm, String packageName, String activityName) {
        try {
            return pm.getActivityInfo(new ComponentName(packageName, activityName), 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // If the activity is not found, the package's application icon is used. null means the
            // package is unknown.
            try {
                return pm.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e1) {
                return null;
            }
        }
    }

    public static Drawable loadIconById(Context context, int id) {
        // The two icon arrays are parallel with 14 entries, so the id must be in 0 to 13. Entry 0
        // holds 0 and yields null.
        int resId = iconResIdsAlt[id];

        if (resId == 0) {
            return null;
        }
        Resources resources = context.getResources();
        return resources.getDrawable(resId, null);
    }

    public static boolean isNonSystemPackage(PackageManager manager, String pkgName, String ownPkgName) {
        if (pkgName == null) {
            return false;
        }
        try {
            ApplicationInfo appInfo = manager.getApplicationInfo(pkgName, 128);

            // Flag 1 marks system apps and flag 128 marks updated system apps. Either one excludes
            // the package, and so does the app's own package.
            if (!((appInfo.flags & 1) == 0 && (appInfo.flags & 128) == 0)) {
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

    public static boolean isDefaultLauncherPackage(Context context, boolean action) {
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // A resolved package counts as home only if it is also among the listed HOME activities.
        // Otherwise homePackage stays null.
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
        // With no identifiable home package, the flag decides the result.
        if (TextUtils.isEmpty(homePackage) && action) {
            return true;
        }
        return TextUtils.equals(homePackage, context.getPackageName());
    }

    public static boolean hasThemesActivity(PackageManager manager, String packageName) {
        boolean z = false;
        Intent intent = new Intent("jp.co.evbelio.launcher.THEMES");
        intent.setPackage(packageName);
        if (queryActivitiesSorted(manager, intent).size() > 0) {
            z = true;
        }
        return z;
    }

    public static List queryLauncherActivities(PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return queryActivitiesSorted(pm, intent);
    }

    public static List queryActivitiesSorted(PackageManager pm, Intent intent) {
        List resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (resolveInfoList == null) {
            return new ArrayList(0);
        }
        if (resolveInfoList.size() == 0) {
            return resolveInfoList;
        }
        // Nulls are removed from the end backwards so that earlier indices stay valid. The list
        // returned by the platform is changed in place.
        for (int i = resolveInfoList.size() - 1; i >= 0; i--) {
            if (resolveInfoList.get(i) == null) {
                resolveInfoList.remove(i);
            }
        }

        try {
            // Sorting by display name can throw while labels load. It then falls back to the
            // second comparator.
            Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(pm));
        } catch (Exception e) {
            Collections.sort(resolveInfoList, new SortComparator(pm));
        }
        return resolveInfoList;
    }

    public static Object getRuntimeFlags(FlagSupplier supplier, Number fallback) {
        try {
            // Any exception is logged and replaced by the fallback value.
            return supplier.get();
        }
        catch(Exception e) {
            zzc.i("RuntimeFlags", "Fail to get the runtime flags: " + e.toString());
        }

        return fallback;
    }

    public static void setBase64Background(Context context, FrameLayout frameLayout, String base64) {
        frameLayout.setClickable(false);
        frameLayout.setFocusable(false);
        if (!TextUtils.isEmpty(base64)) {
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
                        // Empty or undecodable input leaves the background untouched.
                        decoded = Base64.decode(base64, 0);
                    } catch (IllegalArgumentException e) {
                        return;
                    }

                    Bitmap decodedByteArray = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                    BitmapDrawable drawable = new BitmapDrawable(resources, decodedByteArray);
                    // Targeting the screen density keeps the tile's pixel size the same across
                    // devices.
                    drawable.setTargetDensity(displayMetrics.densityDpi);

                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    frameLayout.setBackground(drawable);
                }
            }
        }
    }

    public static boolean isEmulator() {

        // API 31 and up test fingerprint and hardware, while older versions test only the device
        // prefix.
        if (Build.VERSION.SDK_INT >= 31) {

            return Build.FINGERPRINT.contains("generic") || Build.FINGERPRINT.contains("emulator") || Build.HARDWARE.contains("ranchu");
        }
        return Build.DEVICE.startsWith("generic");
    }

    // Opus packet duration from the TOC byte (frame count times frame size)
    public static long opusPacketDuration(byte b0, byte b1) {
        // Durations are in microseconds, so a 2.5 ms frame can be held as 2500. The top five bits
        // of the TOC byte pick the frame size and the low two bits pick the frame count. Example:
        // TOC 0x78 has top bits 15 and count code 0, which gives one frame of 20000.
        long toc = b0 & 0xff;
        int frameCount;
        int code = b0 & 3;
        if (code == 0) {
            frameCount = 1;
        }
        else if (code == 1 || code == 2) {
            frameCount = 2;
        }
        else {
            // Count code 3 stores the frame count in the low six bits of the second byte, so b1 is
            // read only in this case.
            frameCount = b1 & 63;
        }
        int tocKey = (int) (toc >> 3);
        int param = tocKey & 3;

        long duration;
        // The values 16 to 31 use 2.5, 5, 10 or 20 ms, chosen by the low two bits of the key.
        if (tocKey >= 16) {
            duration = 2500L << param;
        }
        else if (tocKey >= 12) {
            duration = 10000L << (tocKey & 1);
        }
        else {
            // The values 0 to 11 use 10, 20, 40 or 60 ms. The fourth step is 60 ms and not 10000
            // << 3 (80 ms), so it is special-cased.
            if (param == 3) {
                duration = 60000L;
            }
            else {
                duration = 10000L << param;
            }
        }
        return frameCount * duration;
    }

    public static ArrayList buildOpusCodecPrivate(byte[] bArr) {
        // The 16-bit pre-skip is little-endian at bytes 10 and 11, so the input must be at least
        // 12 bytes long.
        long preSkip = ((bArr[11] & 255) << 8) | (bArr[10] & 255);
        // The pre-skip counts samples at 48 kHz and is converted to nanoseconds. Example: 312
        // samples give 312 * 10^9 / 48000 = 6,500,000 ns. The product fits easily in a long, even
        // for 65535.
        long preSkipNs = (preSkip * 1000000000) / 48000;
        ArrayList list = new ArrayList(3);
        // Consumers read this list by position: the header itself, then the delay, then a fixed 80
        // ms (in nanoseconds), each as 8 bytes in native byte order.
        list.add(bArr);
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array());
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return list;
    }

    public static FlowSource buffered(FlowSource source, int capacity) {
        // Only -1 and -2 are allowed below zero. -1 becomes a zero-capacity buffer that drops the
        // oldest value. -2 passes through unchanged.
        if (capacity < 0 && capacity != -2 && capacity != -1) {
            Preconditions.fail(Texts.appendInt(capacity, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was "));
            return null;
        }
        OverflowPolicy overflow = OverflowPolicy.SUSPEND;
        OverflowPolicy overflow0;
        if (capacity == -1) {
            capacity = 0;
            overflow0 = OverflowPolicy.DROP_OLDEST;
        } else {
            overflow0 = overflow;
        }
        // A fusible source absorbs the buffer settings instead of being wrapped in another stage.
        if (source instanceof FusibleStream) {
            return ViewDragCallbackUtils.fuse((FusibleStream) source, null, capacity, overflow0, 1);
        }
        return new FlowCollectorImpl(capacity, overflow0, EmptyCoroutineContext.INSTANCE, source);
    }

    public static int computeScrollOffset(ScrollState state, OrientationMeasurer helper, View startChild, View endChild, androidx.recyclerview.widget.f manager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if(manager.getChildCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
            int minPosition = Math.min(manager.getPosition(startChild), manager.getPosition(endChild));
            int maxPosition = Math.max(manager.getPosition(startChild), manager.getPosition(endChild));

            int itemsBefore;
            if(reverseLayout) {
                // In reverse layout, the items "before" the visible window are those past the
                // highest visible position. Example: 50 items with max position 44 gives 5.
                itemsBefore = Math.max(0, state.itemCount() - maxPosition - 1);
            }
            else {
                itemsBefore = Math.max(0, minPosition);
            }

            if(!smoothScrollbarEnabled) {
                return itemsBefore;
            }

            // This is the average pixel size of a visible item, times the items before, plus how
            // far the first child extends past the start padding. Example: positions 10 to 14
            // spanning 500 px give 100 px per item, so 10 items before gives 1000 px plus that
            // offset.
            return Math.round(itemsBefore * ((float) Math.abs(helper.decoratedEnd(endChild) - helper.decoratedStart(startChild))
                    / (Math.abs(manager.getPosition(startChild) - manager.getPosition(endChild)) + 1))
                    + (helper.startAfterPadding() - helper.decoratedStart(startChild)));
        }
        return 0;
    }

    public static int computeScrollRange(ScrollState state, OrientationMeasurer helper, View firstVisibleChild, View lastVisibleChild, androidx.recyclerview.widget.f manager, boolean smoothScrollbarEnabled) {
        if(manager.getChildCount() != 0 && state.itemCount() != 0 && firstVisibleChild != null && lastVisibleChild != null) {
            if(!smoothScrollbarEnabled) {
                return state.itemCount();
            }

            int end = helper.decoratedEnd(lastVisibleChild);
            int start = helper.decoratedStart(firstVisibleChild);
            int laidOutRange = end - start;
            // This estimates the full content length from the visible density. Example: 500 px
            // over 5 items with 50 items gives 5000.
            return (int) ((float) laidOutRange / (Math.abs(manager.getPosition(firstVisibleChild) - manager.getPosition(lastVisibleChild)) + 1) * state.itemCount());
        }
        return 0;
    }

    public static int computeSpanCount(ScrollState state, OrientationMeasurer helper, View startChild, View endChild, androidx.recyclerview.widget.f manager, boolean smoothScrollbarEnabled) {
        if(manager.getChildCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
            if(smoothScrollbarEnabled) {
                int extent = helper.decoratedEnd(endChild) - helper.decoratedStart(startChild);
                // This is the visible extent in pixels, clamped to the space the layout can show.
                return Math.min(helper.totalSpace(), extent);
            }
            // Without smooth scrolling, offset, range and extent are all counted in items rather
            // than pixels.
            return Math.abs(manager.getPosition(startChild) - manager.getPosition(endChild)) + 1;
        }
        return 0;
    }

    public static boolean isSortedWith(Comparator comparator, Collection collection) {
        // These calls throw NullPointerException on null arguments.
        comparator.getClass();
        collection.getClass();
        Comparator other;
        // A sorted set with no comparator uses natural order, so it is compared against the
        // natural-ordering comparator.
        if(collection instanceof SortedSet) {
            other = ((SortedSet) collection).comparator();
            if(other == null) {
                other = NaturalOrdering.NATURAL;
            }
        }
        else {
            // Only sorted sets and SortedView count. Any other collection returns false, even if
            // its elements happen to be in order. Comparators are matched by equals, and elements
            // are never checked.
            if(!(collection instanceof SortedView)) {
                return false;
            }
            other = ((SortedView) collection).comparator;
        }
        return comparator.equals(other);
    }

    public static final long multiplyMillisSaturated(long v, TimeUnitKind delegateUnit) {
        long multiplier;
        // The multipliers are milliseconds per unit: 1, 1000, 60000, 3600000 and 86400000. Any
        // other ordinal is rejected.
        switch(delegateUnit.ordinal()) {
            case 2: {
                multiplier = 1L;
                break;
            }
            case 3: {
                multiplier = 1000L;
                break;
            }
            case 4: {
                multiplier = 60000L;
                break;
            }
            case 5: {
                multiplier = 3600000L;
                break;
            }
            case 6: {
                multiplier = 86400000L;
                break;
            }
            default: {
                ErrorUtils.failWith(delegateUnit, "Wrong unit for millisMultiplier: ");
                return 0L;
            }
        }

        // Zero and one take fast paths that skip the bit counting. Results never exceed 2^62 - 1.
        if(v == 0L) {
            return 0L;
        }

        if(v == 1L) {
            if(multiplier <= 4611686018427387903L) {
                return multiplier;
            }

            return 4611686018427387903L;
        }

        if(multiplier == 1L) {
            if(v <= 4611686018427387903L) {
                return v;
            }

            return 4611686018427387903L;
        }

        // This adds the significant bits of both factors. A product of a-bit and b-bit numbers
        // lies in [2^(a+b-2), 2^(a+b)), which decides the cases below without multiplying.
        int bits = (128 - Long.numberOfLeadingZeros(v) - Long.numberOfLeadingZeros(multiplier));
        // With fewer than 63 bits the product is below 2^62, so it cannot exceed the cap of 2^62 -
        // 1.
        if(bits < 63) {
            return v * multiplier;
        }

        // With more than 63 bits the product is at least 2^62, so it is always capped.
        if(bits > 63) {
            return 4611686018427387903L;
        }

        // With exactly 63 bits the product is below 2^63 and cannot overflow a long, but it may
        // still pass the cap, so it is compared directly.
        long product = v * multiplier;
        return product > 4611686018427387903L ? 4611686018427387903L : product;
    }

    public static final double convertDuration(double v, TimeUnitKind sourceUnit, TimeUnitKind targetUnit) {
        TimeUnit target = targetUnit.timeUnit;
        TimeUnit source = sourceUnit.timeUnit;
        // TimeUnit.convert truncates, so a coarser target gives 0. Example: seconds to
        // milliseconds gives 1000 and multiplies.
        long ratio = target.convert(1L, source);
        if(ratio > 0L) {
            return v * ((double) ratio);
        }

        // This runs when the target is coarser. Example: seconds to minutes divides by 60, so
        // fractions are kept.
        return v / ((double) source.convert(1L, target));
    }

    public static final long resolveColorLong(int resourceId, UiComposer composer) {
        Context context = (Context) composer.consume(AndroidCompositionLocals.localContext);
        Resources resources = (Resources) composer.consume(AndroidCompositionLocals.localResources);
        Resources.Theme theme = context.getTheme();
        // The int ARGB goes into the high 32 bits and the low half stays zero, which is the packed
        // form Compose uses for sRGB colors.
        long color = (long) resources.getColor(resourceId, theme) << 32;
        return color;
    }

    // last element of the progression from start to end with the given step
    public static final int alignToStep(int start, int end, int step) {
        if(step > 0) {
            if(start < end) {
                // Java's % keeps the sign of the dividend, so both remainders are shifted into [0,
                // step) before they are compared.
                int endMod = end % step;
                if(endMod < 0) {
                    endMod += step;
                }

                int startMod = start % step;
                if(startMod < 0) {
                    startMod += step;
                }

                int diff = (endMod - startMod) % step;
                // This returns the last value reached from start by whole steps. Example: start 0,
                // end 10, step 3 gives 9. An empty progression (start >= end) returns end
                // unchanged.
                return end - (diff < 0 ? diff + step : diff);
            }

            return end;
        }

        if(step >= 0) {
            // A zero step is rejected and yields 0.
            Logger4.illegalArgument("Step is zero.");
            return 0;
        }

        if(start > end) {
            // This mirrors the positive case for a negative step. Example: start 10, end 0, step
            // -3 gives 1 (from 10, 7, 4, 1).
            int absStep = 0 - step;
            int startMod = start % absStep;
            if(startMod < 0) {
                startMod += absStep;
            }

            int endMod = end % absStep;
            if(endMod < 0) {
                endMod += absStep;
            }

            int diff = (startMod - endMod) % absStep;
            return end + (diff < 0 ? diff + absStep : diff);
        }

        return end;
    }

    public static final UndispatchedScope probeCoroutineFrame(ContinuationRef frame, CoroutineContext context, Object result) {
        UndispatchedScope none = null;
        UndispatchedScope scope;
        // Frames are searched only when the context carries the marker key. Otherwise null is
        // returned at once.
        if(!(frame instanceof StackFrame) || context.get(UndispatchedMarker.KEY) == null) {
            return none;
        }

        StackFrame current = ((StackFrame) frame);
        // The starting frame is tested only as a dispatched frame. An undispatched scope is looked
        // for among its callers. A dispatched frame or the end of the chain ends the walk with no
        // result.
        while(true) {
            scope = null;
            if(current instanceof DispatchedFrame) {
                break;
            }

            current = current.getCallerFrame();
            if(current == null) {
                break;
            }

            if(!(current instanceof UndispatchedScope)) {
                continue;
            }

            scope = ((UndispatchedScope) current);
            break;
        }

        if(scope == null) {
            return none;
        }

        // The thread context is saved only into the first undispatched scope found above the
        // frame.
        scope.saveThreadContext(context, result);
        return scope;
    }

    public static final String describeJsonToken(byte token) {
        // This turns a token code into text for error messages. Codes not listed here read as
        // "valid token".
        String description = token == 1 ? "quotation mark '\"'" : (token == 2 ? "string escape sequence '\\'" : (token == 4 ? "comma ','" : (token == 5 ? "colon ':'" : (token == 6 ? "start of the object \'{\'" : (token == 7 ? "end of the object \'}\'" : (token == 8 ? "start of the array \'[\'" : (token == 9 ? "end of the array \']\'" : (token == 10 ? "end of the input" : (token == 127 ? "invalid token" : "valid token")))))))));
        return description;
    }

    public static final CoroutineContext resolveCoroutineContext(Dispatcher2 scope, CoroutineContext context) {
        CoroutineContext merged = mergeCoroutineContexts(scope.getCoroutineContext(), context, true);
        SchedulerDispatcher defaultDispatcher = DispatcherProvider.DEFAULT;
        // The default dispatcher is added only when the merged context has no interceptor of its
        // own and is not already that dispatcher.
        return merged != defaultDispatcher && merged.get(RequestLoader.interceptorKey) == null ? merged.plus(defaultDispatcher) : merged;
    }

    public static final CoroutineContext mergeCoroutineContexts(CoroutineContext context, CoroutineContext addedContext, boolean isNewCoroutine) {
        Boolean initial = Boolean.FALSE;
        boolean hasCopyable = (Boolean) context.fold(initial, new DispatchingFunction0(12));
        boolean addedHasCopyable = (Boolean) addedContext.fold(initial, new DispatchingFunction0(12));
        // When neither fold reports true, a plain plus is enough, and the added context wins on
        // key clashes.
        if(hasCopyable || addedHasCopyable) {
            ContextSource leftover = new ContextSource();
            leftover.element = addedContext;
            ContextFoldBlock foldBlock = new ContextFoldBlock(leftover, isNewCoroutine);
            EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
            CoroutineContext folded = (CoroutineContext) context.fold(empty, foldBlock);
            if(addedHasCopyable) {
                leftover.element = ((CoroutineContext) leftover.element).fold(empty, new DispatchingFunction0(13));
            }

            return folded.plus((CoroutineContext) leftover.element);
        }

        return context.plus(addedContext);
    }

    public static final FlowSource flowOnContext(ChannelFlowSource flow, ContextElements context) {
        // A context holding a job is rejected. An empty context returns the flow itself without
        // adding a stage.
        if (context.get(RequestLoader.jobKey) == null) {
            if (context.equals(EmptyCoroutineContext.INSTANCE)) {
                return flow;
            }
            return ViewDragCallbackUtils.fuse(flow, context, 0, null, 6);
        }
        Requirements.failWith(context, "Flow context cannot contain job in it. Had ");
        return null;
    }

    // 1684108385 is the "data" atom type
    public static PictureFrame parseCoverArt(ByteReader data) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            int flags = data.readInt() & 0xffffff;
            String mimeType;
            if (flags == 13) {
                mimeType = "image/jpeg";
            } else if (flags == 14) {
                mimeType = "image/png";
            } else {
                mimeType = null;
            }
            if (mimeType == null) {
                LogFormat.warnValue(flags, "Unrecognized cover art flags: ", "MetadataUtil");
                return null;
            }
            // The data atom header is 16 bytes: size, type, flags (type indicator in the low 24
            // bits) and 4 more bytes skipped here. Subtracting 16 leaves the payload length.
            // Example: size 1040 gives a 1024-byte picture.
            data.skipBytes(4);
            atomSize -= 16;
            // The length is checked against the remaining bytes before the array is allocated, so
            // a negative or oversized length cannot allocate or read past the buffer.
            if (atomSize < 0 || atomSize > data.data.length - data.position) {
                MiscUtils.warn("MetadataUtil", "Failed to parse cover art attribute");
                return null;
            }
            byte[] pictureData = new byte[atomSize];
            data.readBytes(pictureData, 0, atomSize);
            return new PictureFrame(mimeType, null, 3, pictureData);
        }
        MiscUtils.warn("MetadataUtil", "Failed to parse cover art attribute");
        return null;
    }

    public static TextFrame parseIndexAndCount(int type, ByteReader data, String id) {
        int atomSize = data.readInt();
        // 22 bytes is the 16-byte header plus 2 skipped bytes, a 2-byte index and a 2-byte count.
        if (data.readInt() == 1684108385 && atomSize >= 22) {
            // This skips the flags and the 4 bytes after them (8 bytes), plus 2 bytes before the
            // index.
            data.skipBytes(10);
            int index = data.readUnsignedShort();
            // An index of 0 counts as absent. A count of 0 leaves out the "/count" part. Example:
            // index 3 and count 12 give "3/12".
            if (index > 0) {
                String value = Texts.appendInt(index, "");
                int count = data.readUnsignedShort();
                String text = count > 0 ? new StringBuilder(value).append("/").append(count).toString() : value;
                return new TextFrame(id, null, ImmutableLists.of(text));
            }
        }
        MiscUtils.warn("MetadataUtil", "Failed to parse index/count attribute: ".concat(AtomNames.typeString(type)));
        return null;
    }

    public static int parseIntegerAttribute(ByteReader data) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            data.skipBytes(8);
            atomSize -= 16;
            if (atomSize == 1) {
                return data.readUnsignedByte();
            }
            if (atomSize == 2) {
                return data.readUnsignedShort();
            }
            if (atomSize == 3) {
                return data.readUnsignedInt24();
            }
            // The payload must be 1 to 4 bytes. A 4-byte value with its top bit set is refused, so
            // every result fits a non-negative int. The byte is checked before reading.
            if (atomSize == 4 && (data.data[data.position] & 0x80) == 0) {
                return data.readUnsignedIntToInt();
            }
        }
        MiscUtils.warn("MetadataUtil", "Failed to parse data atom to int");
        // -1 signals failure to callers.
        return -1;
    }

    public static MetadataEntry parseUint8Attribute(int type, String id, ByteReader data, boolean isTextInformationFrame,
            boolean isBoolean) {
        int value = parseIntegerAttribute(data);
        if (isBoolean) {
            // The clamp keeps the failure value -1, since min(1, -1) is -1, so the check below
            // still catches a failed parse.
            value = Math.min(1, value);
        }
        if (value >= 0) {
            if (isTextInformationFrame) {
                return new TextFrame(id, null, ImmutableLists.of(Integer.toString(value)));
            }
            return new CommentEntry("und", id, Integer.toString(value));
        }
        MiscUtils.warn("MetadataUtil", "Failed to parse uint8 attribute: ".concat(AtomNames.typeString(type)));
        return null;
    }

    public static TextFrame parseTextAttribute(int type, ByteReader data, String id) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            data.skipBytes(8);
            atomSize -= 16;
            // This bounds check also protects readString from a negative or oversized length.
            if (atomSize >= 0 && atomSize <= data.data.length - data.position) {
                String value = data.readString(atomSize);
                return new TextFrame(id, null, ImmutableLists.of(value));
            }
        }
        MiscUtils.warn("MetadataUtil", "Failed to parse text attribute: ".concat(AtomNames.typeString(type)));
        return null;
    }

    public static JsonElementNode parseJsonElement(JsonStreamReader reader) {
        int strictness = reader.strictness;
        // A reader at strictness 2 is parsed at 1, and the finally block restores the caller's
        // setting even when parsing throws.
        if (strictness == 2) {
            reader.strictness = 1;
        }
        try {
            return JsonStreams.parse(reader);
        } catch (StackOverflowError | OutOfMemoryError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.setStrictness(strictness);
        }
    }

    public static JsonElementNode parseJsonString(String json) {
        StringReader stringReader = new StringReader(json);
        try {
            JsonStreamReader reader = new JsonStreamReader(stringReader);
            JsonElementNode element = parseJsonElement(reader);
            // 10 marks the end of the document
            if (!(element instanceof JsonNullNode) && reader.peek() != 10) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
            return element;
        } catch (MalformedJsonException | NumberFormatException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    // Card-style container: colors and elevation follow the enabled state and are provided to the content
    public static final void Card(ClickAction onClick, UiModifier modifier, boolean enabled, ShapeSpec shape,
            CardColorSet colors, CardElevationSpec elevation, BorderSpec border, ComposableContent content,
            UiComposer composer, int changed) {
        composer.startRestartGroup(-1310015664);
        int dirty = changed | (composer.changedInstance(onClick) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16) | 0x180
                | (composer.changed(shape) ? 2048 : 1024) | (composer.changed(colors) ? 16384 : 8192) | 0x6d90000;
        BorderSpec border1;
        CardElevationSpec elevation1;
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            composer.startGroup(-127, null, 0, null);
            CardElevationSpec elevation2;
            defaults: {
                // The defaults are skipped only during a skipping recomposition whose scope lacks
                // flag 4. In that case the passed elevation and border are kept.
                if ((changed & 1) != 0 && composer.skipping() && !composer.inserting) {
                    ScopeRecord scope = composer.currentScope();
                    if (scope == null || (scope.flags & 4) == 0) {
                        composer.skipToGroupEnd();
                        elevation2 = elevation;
                        border1 = border;
                        break defaults;
                    }
                }
                float defaultElevation = ElevationTokens.cardElevation;
                elevation2 = new CardElevationSpec(defaultElevation);
                border1 = CardStyleDefaults.defaultBorder;
                enabled = true;
            }
            composer.end(false);
            ScopeRecord scope = composer.currentScope();
            if (scope != null) {
                int flags = scope.flags;
                if ((flags & 1) != 0) {
                    scope.flags = 2 | flags;
                }
            }
            composer.startReplaceGroup(1691738187);
            // Each remembered value is created only when its slot is still empty, so it survives
            // recomposition.
            Object remembered = composer.rememberedValue();
            Sentinel empty = ComposerConstants.EMPTY;
            if (remembered == empty) {
                remembered = new InteractionSourceImpl();
                composer.updateRememberedValue(remembered);
            }
            InteractionSourceImpl interactionSource = (InteractionSourceImpl) remembered;
            composer.end(false);
            long containerColor;
            if (enabled) {
                containerColor = colors.containerColor;
            } else {
                containerColor = colors.disabledContainerColor;
            }
            long contentColor;
            if (enabled) {
                contentColor = colors.contentColor;
            } else {
                contentColor = colors.disabledContentColor;
            }
            AnimationStateHolder elevationState;
            if (elevation2 == null) {
                composer.startReplaceGroup(1691921830);
                composer.end(false);
                elevation1 = elevation2;
                elevationState = null;
            } else {
                composer.startReplaceGroup(-499611205);
                Object rememberedList = composer.rememberedValue();
                if (rememberedList == empty) {
                    rememberedList = new InteractionList();
                    composer.updateRememberedValue(rememberedList);
                }
                InteractionList interactions = (InteractionList) rememberedList;
                boolean sourceChanged = composer.changed(interactionSource);
                Object rememberedCollector = composer.rememberedValue();
                if (sourceChanged || rememberedCollector == empty) {
                    rememberedCollector = new InteractionCollector(interactionSource, interactions, null, 3);
                    composer.updateRememberedValue(rememberedCollector);
                }
                EffectRunner.launch((SuspendBlock) rememberedCollector, composer, interactionSource);
                UserInteraction interaction = (UserInteraction) CollectionUtils.lastOrNull(interactions);
                float target;
                // The elevation target is the default elevation only while enabled and the latest
                // interaction is a hover. Otherwise it is 0.
                if (!enabled || interaction instanceof PressEvent || !(interaction instanceof HoverEvent)) {
                    target = 0.0F;
                } else {
                    target = elevation2.defaultElevation;
                }
                Object rememberedAnimatable = composer.rememberedValue();
                if (rememberedAnimatable == empty) {
                    rememberedAnimatable = new AnimatableHolder(new DpValue(target), ConverterTable.dp, null, 12);
                    composer.updateRememberedValue(rememberedAnimatable);
                }
                AnimatableHolder animatable = (AnimatableHolder) rememberedAnimatable;
                DpValue targetDp = new DpValue(target);
                boolean inputsChanged = composer.changedInstance(animatable) | composer.changedFloat(target)
                        | composer.changed(elevation2) | composer.changedInstance(interaction);
                Object rememberedAnimation = composer.rememberedValue();
                // The animation block is rebuilt whenever the animatable, target, elevation spec
                // or latest interaction changes.
                if (!inputsChanged && rememberedAnimation != empty) {
                    elevation1 = elevation2;
                } else {
                    ElevationAnimationBlock animationBlock = new ElevationAnimationBlock(animatable, target, enabled,
                            elevation1 = elevation2, interaction, null);
                    composer.updateRememberedValue(animationBlock);
                    rememberedAnimation = animationBlock;
                }
                EffectRunner.launch((SuspendBlock) rememberedAnimation, composer, targetDp);
                elevationState = animatable.state;
                composer.end(false);
            }
            float animatedElevation = elevationState != null ? ((DpValue) elevationState.valueState.getValue()).value : 0.0F;
            Object rememberedSemantics = composer.rememberedValue();
            if (rememberedSemantics == empty) {
                rememberedSemantics = new SemanticsBlock((byte) 0, 8);
                composer.updateRememberedValue(rememberedSemantics);
            }
            ModifierBlock semantics = (ModifierBlock) rememberedSemantics;
            UiModifier surfaceModifier = modifier.then(new SemanticsElement(semantics));
            ComposableContent body = MiscUtils.composableLambda(-535639973, new CardContentBlock(contentColor, border1, content), composer);
            if (interactionSource == null) {
                composer.startReplaceGroup(-1701037204);
                Object rememberedSource = composer.rememberedValue();
                if (rememberedSource == empty) {
                    rememberedSource = new InteractionSourceImpl();
                    composer.updateRememberedValue(rememberedSource);
                }
                interactionSource = (InteractionSourceImpl) rememberedSource;
                composer.end(false);
            } else {
                composer.startReplaceGroup(2023337163);
                composer.end(false);
            }
            ProvidedLocal[] provided = new ProvidedLocal[2];
            CompositionLocalKey elevationLocal = ElevationLocals.absoluteElevation;
            // Content sees the parent's absolute elevation unchanged, plus 0.
            float absoluteElevation = ((DpValue) composer.consume(elevationLocal)).value + 0.0F;
            provided[0] = ContentColorLocals.contentColor.provides(new ColorValue(contentColor));
            provided[1] = elevationLocal.provides(new DpValue(absoluteElevation));
            LocalProvider.provide(provided, MiscUtils.composableLambda(849208527, new SurfaceContentBlock(surfaceModifier, shape,
                    containerColor, absoluteElevation, interactionSource, enabled, onClick, animatedElevation, body), composer),
                    composer, 56);
        } else {
            composer.skipToGroupEnd();
            elevation1 = elevation;
            border1 = border;
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block captures the resolved elevation and border, so a restart reuses
            // them instead of the raw arguments.
            scope.updateBlock = new CardRestartBlock(onClick, modifier, enabled, shape, colors, elevation1, border1, content, changed);
        }
    }

    public static String formatAdIdentifier(ads_mobile_sdk.z1 config, int kind, long timestamp, Integer index) {
        if (kind == 0) {
            throw null;
        }
        if (config == null) {
            // A null config yields an empty identifier.
            return "";
        }
        String suffix = config.m0;
        String prefix = config.n;
        int code;
        // Kinds 1 to 7 map to codes 0 to 6, and kinds 8 and 9 keep their own numbers, so code 7 is
        // never produced.
        switch (kind) {
            case 1:
                code = 0;
                break;
            case 2:
                code = 1;
                break;
            case 3:
                code = 2;
                break;
            case 4:
                code = 3;
                break;
            case 5:
                code = 4;
                break;
            case 6:
                code = 5;
                break;
            case 7:
                code = 6;
                break;
            case 8:
                code = 8;
                break;
            case 9:
                code = 9;
                break;
            default:
                throw null;
        }
        long converted = TimeHelper.convert(timestamp);
        String identifier = new StringBuilder(prefix).append(".").append(code).append(".").append(converted).toString();
        // The index is appended only after a non-empty suffix. Example: prefix "p", kind 8, time
        // 42, suffix "s", index 3 give "p.8.42.s.3".
        if (suffix.length() > 0) {
            identifier = Strings.concat(identifier, ".", suffix);
            if (index != null) {
                return new StringBuilder(identifier).append(".").append(index).toString();
            }
        }
        return identifier;
    }

    public static final byte charToTokenClass(char c) {
        // Only characters below '~' are looked up in the table. Everything from '~' up maps to
        // class 0.
        if (c < '~') {
            return JsonCharTable.tokenClasses[c];
        }
        return 0;
    }

    public static byte[] hexToBytes(String hex) {
        // An odd length or a non-hex digit is rejected. Both letter cases are accepted. Example:
        // "0aFF" gives {0x0a, 0xff}, and "" gives an empty array.
        if (hex.length() % 2 == 0) {
            int length = hex.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int offset = i * 2;
                int high = Character.digit(hex.charAt(offset), 16);
                int low = Character.digit(hex.charAt(offset + 1), 16);
                if (high == -1 || low == -1) {
                    Logger4.illegalArgument("input is not hexadecimal");
                    return null;
                }
                bytes[i] = (byte) (high * 16 + low);
            }
            return bytes;
        }
        Logger4.illegalArgument("Expected a string of even length");
        return null;
    }

    public static String escapeBytes(ByteSequence input) {
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            if (b == 34) {
                builder.append("\\\"");
            } else if (b == 39) {
                builder.append("\\'");
            } else if (b == 92) {
                builder.append("\\\\");
            } else {
                switch (b) {
                    case 7:
                        builder.append("\\a");
                        break;
                    case 8:
                        builder.append("\\b");
                        break;
                    case 9:
                        builder.append("\\t");
                        break;
                    case 10:
                        builder.append("\\n");
                        break;
                    case 11:
                        builder.append("\\v");
                        break;
                    case 12:
                        builder.append("\\f");
                        break;
                    case 13:
                        builder.append("\\r");
                        break;
                    default:
                        // Printable ASCII is copied as is. Any other byte, including negative
                        // ones, becomes a three-digit octal escape.
                        if (b >= 32 && b <= 126) {
                            builder.append((char) b);
                            break;
                        }
                        // octal escape
                        builder.append('\\');
                        // The masks keep only the low 8 bits of the sign-extended byte. Example:
                        // 0xC8 becomes "\310" and 0x00 becomes "\000".
                        builder.append((char) ((b >>> 6 & 3) + 48));
                        builder.append((char) ((b >>> 3 & 7) + 48));
                        builder.append((char) ((b & 7) + 48));
                        break;
                }
            }
        }
        return builder.toString();
    }

    public static FontFileEntry findClosestFont(FontFileEntry[] fonts, int style) {
        // Style bit 1 (bold) asks for weight 700 instead of 400, and bit 2 asks for italic.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        FontFileEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontFileEntry font : fonts) {
            // The weight gap counts double, so any weight difference outweighs an italic mismatch,
            // which only breaks ties.
            int score = Math.abs(font.weight - targetWeight) * 2 + (font.italic == italic ? 0 : 1);
            // The strict comparison keeps the first font among equal scores. An empty array
            // returns null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

}
