/*
 * Keeps three shared static instances, built once when the class is initialised, and a pure helper
 * that folds two checks into a small bit set. resolveMode sets bit 1 when NodeUtils.compare puts
 * the level's value at or above that of LevelValue.BASELINE, and bit 2 when the mode is exactly 1.
 * It reads no fields, so its result depends only on its arguments.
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
 * Not in the build. Members R8 merged into ViewDragCallbackUtils from library code whose library is not named in the files (KeyVariant, ScreenItemRefreshObserver, ScratchPool, LevelValue),
 * moved here verbatim: nothing in the app reaches them. See the README, "Not in the build".
 */
final class ViewDragCallbackUtilsOther {

    /**
     * Static final, so every caller shares this one instance for as long as the class is loaded.
     * The name and number are passed through as given.
     */
    public final static KeyVariant RESUME_TOKEN = new KeyVariant("RESUME_TOKEN",5);

    public final static ScreenItemRefreshObserver spareHolder = new ScreenItemRefreshObserver(7);

    public final static ScratchPool scratchPool = new ScratchPool(18);

    // 1: at or above the baseline level, 2: mode 1 requested, 3: both
    public static final int resolveMode(LevelValue level, int mode) {
        // Equivalent to (atLeastBaseline ? 1 : 0) | (singleMode ? 2 : 0). For example, a level
        // equal to BASELINE gives a compare result of 0, which counts as at least baseline, so
        // mode 0 returns 1 and mode 1 returns 3. A lower level with mode 2 returns 0, since only
        // mode 1 sets bit 2.
        LevelValue baseline = LevelValue.BASELINE;
        boolean atLeastBaseline = NodeUtils.compare(level.value, baseline.value) >= 0;
        boolean singleMode = mode == 1;
        // Checked first so that both flags being set wins over either flag on its own.
        if (singleMode && atLeastBaseline) return 3;
        if (atLeastBaseline) return 1;
        if (singleMode) return 2;
        return 0;
    }

}
