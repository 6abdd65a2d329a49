/*
 * Packs two min/max ranges into one long through ConstraintsUtils.pack, giving one range priority.
 * That range is capped at 262142 first, and its effective size then chooses a cap for the other
 * range. The larger the priority range, the smaller the other's cap, falling from 262142 to 8190.
 * An Integer.MAX_VALUE maximum means unbounded and is passed through uncapped in both ranges. The
 * two methods differ only in which range has priority.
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
 * Not in the build. Members R8 merged into ViewDragCallbackUtils from Jetpack Compose UI (Constraints),
 * moved here verbatim: nothing in the app reaches them. See the README, "Not in the build".
 */
final class ViewDragCallbackUtilsCompose {

    /**
     * The b range has priority here, and size is maxB unless maxB is unbounded, in which case it
     * is minB. Example: av=50000, aa=50000, bv=100 and ba=40000 give minB 100 and maxB 40000. size
     * is 40000, so limit is 32766, and the result is pack(32766, 32766, 100, 40000).
     */
    public static long computeBufferSize(int av, int aa, int bv, int ba) {
        int limit = 262142;
        int minB = Math.min(bv, 262142);
        int maxB = ba == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.min(ba, 262142);
        int size = maxB == Integer.MAX_VALUE ? minB : maxB;

        // Tiers by size: below 8191 keeps 262142, below 32767 gives 65534, below 65535 gives
        // 32766, and anything larger gives 8190.
        if (size >= 8191) {
            if (size < 32767) {
                limit = 65534;
            } else if (size < 65535) {
                limit = 32766;
            } else {
                if (size >= 262143) {
                    ConstraintsUtils.reportTooLarge(size);
                    ErrorLogger.failUnexpected();
                    return 0L;
                }
                limit = 8190;
            }
        }

        // An unbounded aa stays Integer.MAX_VALUE. Any other value is cut to the limit, as av
        // always is.
        int maxA = aa != Integer.MAX_VALUE ? Math.min(limit, aa) : Integer.MAX_VALUE;
        return ConstraintsUtils.pack(Math.min(limit, av), maxA, minB, maxB);
    }

    /**
     * Mirror of computeBufferSize with the a range having priority. Example: av=10 and
     * aa=Integer.MAX_VALUE give size 10, so limit stays 262142. Then bv=300000 and
     * ba=Integer.MAX_VALUE yield pack(10, Integer.MAX_VALUE, 262142, Integer.MAX_VALUE).
     */
    public static long computeBufferSizeAlt(int av, int aa, int bv, int ba) {
        int limit = 262142;
        int minA = Math.min(av, 262142);
        int maxA = aa == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.min(aa, 262142);
        int size = maxA == Integer.MAX_VALUE ? minA : maxA;

        if (size >= 8191) {
            if (size < 32767) {
                limit = 65534;
            } else if (size < 65535) {
                limit = 32766;
            } else {
                if (size >= 262143) {
                    ConstraintsUtils.reportTooLarge(size);
                    ErrorLogger.failUnexpected();
                    return 0L;
                }
                limit = 8190;
            }
        }

        int maxB = ba != Integer.MAX_VALUE ? Math.min(limit, ba) : Integer.MAX_VALUE;
        return ConstraintsUtils.pack(minA, maxA, Math.min(limit, bv), maxB);
    }

}
