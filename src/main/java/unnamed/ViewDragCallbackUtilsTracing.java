/*
 * Answers whether platform tracing is enabled for the app tag. From API 29 the answer comes from
 * PermissionChecker.isEnabled(). Below that, the first call looks up Trace.TRACE_TAG_APP and
 * Trace.isTagEnabled(long) by reflection, caches both in static fields, and later calls invoke the
 * cached method. Lookup failures are logged and answered false, while exceptions thrown by the
 * invoked method itself are rethrown unchanged through sneakyThrow.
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
 * Not in the build. Members R8 merged into ViewDragCallbackUtils from androidx.tracing (Trace),
 * moved here verbatim: nothing in the app reaches them. See the README, "Not in the build".
 */
final class ViewDragCallbackUtilsTracing {

    /**
     * Holds the value of Trace.TRACE_TAG_APP read by reflection. It is 0 until the first lookup on
     * a device below API 29 and is passed to isTagEnabled on each call.
     */
    public static long traceTagApp;

    /**
     * Cached handle for Trace.isTagEnabled(long). It stays null while the lookup fails, so each
     * later call retries the lookup.
     */
    public static Method isTagEnabledMethod;

    public static final boolean isTraceEnabled() {
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                return PermissionChecker.isEnabled();
            }
            try {
                Method method = isTagEnabledMethod;
                if (method == null) {
                    // If either lookup throws, isTagEnabledMethod stays null and the catch below
                    // answers false.
                    traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                    Class[] parameterTypes = {long.class};
                    method = Trace.class.getMethod("isTagEnabled", parameterTypes);
                    isTagEnabledMethod = method;
                }
                if (method == null) {
                    // getMethod throws rather than returning null, and this exception is in any
                    // case caught below and answered false.
                    throw new IllegalArgumentException("Required value was null.");
                }
                Object result = method.invoke(null, traceTagApp);
                return (Boolean) result;
            } catch (Exception e) {
                // A RuntimeException from isTagEnabled itself is rethrown as is and passes the
                // outer catch unchanged. Other causes go to Failures.propagate, and false is
                // returned only if that call returns.
                if (e instanceof InvocationTargetException) {
                    Throwable cause = ((InvocationTargetException) e).getCause();
                    if (cause instanceof RuntimeException) {
                        throw cause;
                    }
                    Failures.propagate(cause);
                    return false;
                }
                // Reflection failures such as a missing field or method, or denied access, end
                // here: they are logged at verbose level under the tag Trace and answered false.
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
                return false;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves unchanged; the throw keyword only
            // tells the compiler the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the throwable is thrown without wrapping or
     * conversion, and a checked exception escapes without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
