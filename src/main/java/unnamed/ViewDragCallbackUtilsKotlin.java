/*
 * Runtime type checks for objects that carry marker interfaces. matchesArity and checkFunctionType
 * test a function object's parameter count. The asMutable methods cast to Collection, List or Map,
 * but only when the object's markers allow a mutable view. throwClassCast builds the
 * ClassCastException they all share and passes it to NodeUtils.sanitizeStackTrace with the
 * ViewDragCallbackUtils class name. collectWithDefaults fills defaulted arguments from a bit mask
 * before fusing a FlowSource. checkNotNull and checkNonNegative hand failures to ErrorLogger and
 * ArgumentStateThrower.
 */
package unnamed;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Looper;
import android.os.Trace;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.media3.common.ParserException;
import ads_mobile_sdk.d62;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import jp.co.evbelio.android.launcher.BatteryActivity;
import jp.co.evbelio.android.launcher.ads.RewardNotificationReceiver;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.manner.MannerActivity;
import jp.co.evbelio.android.launcher.memo.MemoActivity;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;
import jp.co.evbelio.android.launcher.weather.WeatherActivity;

/**
 * Not in the build. Members R8 merged into ViewDragCallbackUtils from the Kotlin standard library and kotlinx.coroutines (TypeIntrinsics, Intrinsics, ChannelFlow),
 * moved here verbatim: nothing in the app reaches them. See the README, "Not in the build".
 */
final class ViewDragCallbackUtilsKotlin {

    /**
     * Objects without FunctionMarker never match. An ArityFunction is asked for its arity first,
     * so it wins over any FuncN interface the same object also has. Otherwise the first FuncN
     * interface found gives the count, so a Func2 matches only arity 2.
     */
    public static boolean matchesArity(int arity, Object function)
    {
        if (function instanceof FunctionMarker) {
            if (function instanceof ArityFunction) return ((ArityFunction)function).getArity() == arity;
            if (function instanceof Func0) return 0 == arity;
            if (function instanceof Func1) return 1 == arity;
            if (function instanceof Func2) return 2 == arity;
            if (function instanceof Func3) return 3 == arity;
            if (function instanceof Func4) return 4 == arity;
            if (function instanceof Func5) return 5 == arity;
            if (function instanceof Func6) return 6 == arity;
            if (function instanceof Func7) return 7 == arity;
            if (function instanceof Func8) return 8 == arity;
            if (function instanceof Func9) return 9 == arity;
            if (function instanceof Func10) return 10 == arity;
            if (function instanceof Func11) return 11 == arity;
            if (function instanceof Func12) return 12 == arity;
            if (function instanceof Func13) return 13 == arity;
            if (function instanceof Func14) return 14 == arity;
            if (function instanceof Func15) return 15 == arity;
            if (function instanceof Func16) return 16 == arity;
            if (function instanceof Func17) return 17 == arity;
            if (function instanceof Func18) return 18 == arity;
            if (function instanceof Func19) return 19 == arity;
            if (function instanceof Func20) return 20 == arity;
            // A marked object that is none of Func0 to Func21 counts as -1, so it matches only an
            // arity of -1.
            return (function instanceof Func21 ? 21 : -1) == arity;
        }

        return false;
    }

    public static void checkFunctionType(int arity, Object function)
    {
        // A null function passes with no check.
        if (function != null) {
            if (!matchesArity(arity, function)) {
                String baseName = "kotlin.jvm.functions.Function";
                // For arity 2, the target name is kotlin.jvm.functions.Function2.
                throwClassCast(function, baseName + arity);
            }
        }
    }

    /**
     * Only objects with KotlinTypeMarker are checked for MutableCollectionMarker; a marked object
     * without it throws at once. Unmarked collections and null go straight to the cast, and null
     * comes back as null.
     */
    public static Collection asMutableCollection(Object objectCollection) {
        if (objectCollection instanceof KotlinTypeMarker) {
            if (!(objectCollection instanceof MutableCollectionMarker)) {
                String absentTypeName = "kotlin.collections.MutableCollection";
                throwClassCast(objectCollection, absentTypeName);
            }
        }
        try {
            return (Collection)objectCollection;
        }
        catch (ClassCastException  e) {
            // A non-collection fails the cast. Its exception gets the same stack-trace treatment
            // as throwClassCast before being rethrown.
            NodeUtils.sanitizeStackTrace(e, ViewDragCallbackUtils.class.getName());
            throw e;
        }
    }

    /**
     * Same rule as asMutableCollection, with MutableListMarker and List.
     */
    public static List asMutableList(Object objectList) {
        if (objectList instanceof KotlinTypeMarker) {
            if (!(objectList instanceof MutableListMarker)) {
                String absentTypeName = "kotlin.collections.MutableList";
                throwClassCast(objectList, absentTypeName);
            }
        }
        try {
            return (List)objectList;
        }
        catch (ClassCastException  e) {
            NodeUtils.sanitizeStackTrace(e, ViewDragCallbackUtils.class.getName());
            throw e;
        }
    }

    /**
     * Same rule as asMutableCollection, with MutableMapMarker and Map.
     */
    public static Map asMutableMap(Object objectMap) {
        if (objectMap instanceof KotlinTypeMarker) {
            if (!(objectMap instanceof MutableMapMarker)) {
                String absentTypeName = "kotlin.collections.MutableMap";
                throwClassCast(objectMap, absentTypeName);
            }
        }
        try {
            return (Map)objectMap;
        }
        catch (ClassCastException  e) {
            NodeUtils.sanitizeStackTrace(e, ViewDragCallbackUtils.class.getName());
            throw e;
        }
    }

    /**
     * Always throws. A null source is named "null" in the message, for example "null cannot be
     * cast to kotlin.collections.MutableList".
     */
    public static void throwClassCast(Object from, String to)
    {
        String str = TextJoiner.concat(from == null ? "null" : from.getClass().getName(), " cannot be cast to ", to);
        ClassCastException e = new ClassCastException(str);
        NodeUtils.sanitizeStackTrace(e, ViewDragCallbackUtils.class.getName());

        throw e;
    }

    /**
     * Bit 1 replaces context with EmptyExecutionContext.INSTANCE, bit 2 replaces capacity with -3,
     * and bit 4 replaces the overflow policy with SUSPEND. Example: mask 6 keeps context but uses
     * capacity -3 and SUSPEND. Mask 0 passes all three arguments to fuse unchanged.
     */
    public static FlowChannel collectWithDefaults(FlowSource source, ExecutionContext context, int capacity, OverflowPolicy onBufferOverflow, int mask) {
        int bufferCapacity;
        OverflowPolicy bufferOverflow;
        ExecutionContext collectContext;
        if ((mask & 1) != 0) {
            collectContext = EmptyExecutionContext.INSTANCE;
        } else {
            collectContext = context;
        }
        if ((mask & 2) != 0) {
            bufferCapacity = -3;
        } else {
            bufferCapacity = capacity;
        }
        if ((mask & 4) != 0) {
            bufferOverflow = OverflowPolicy.SUSPEND;
        } else {
            bufferOverflow = onBufferOverflow;
        }

        return source.fuse(collectContext, bufferCapacity, bufferOverflow);
    }

    /**
     * Only a null value reaches ErrorLogger.failNull with the message.
     */
    public static void checkNotNull(Object value, String message) {
        if (value != null) {
            return;
        }
        ErrorLogger.failNull(message);
    }

    public static void checkNonNegative(long value, String message) {
        // Zero passes. Only values below zero reach ArgumentStateThrower.failNegative.
        if (value >= 0L) {
            return;
        }
        ArgumentStateThrower.failNegative(message);
    }

}
