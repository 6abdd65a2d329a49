/*
 * Fixes a widget's position and size directly from its container's edges, bypassing constraint
 * solving, for each axis where both the container's and the widget's dimension behaviors allow it.
 * Index 0 of each behaviors array drives the left/right/width axis and index 1 the
 * top/bottom/height axis. For a fixed axis, solver variables are created for both anchors and
 * pinned to their values in the ConstraintSystem. The widget's coordinate and size are written to
 * match, and its resolution flag for that axis is set.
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
 * Not in the build. Members R8 merged into ViewDragCallbackUtils from ConstraintLayout core (Optimizer),
 * moved here verbatim: nothing in the app reaches them. See the README, "Not in the build".
 */
final class ViewDragCallbackUtilsConstraintLayout {

    public static void applyParentBounds(LayoutContainer container, ConstraintSystem system, LayoutWidget widget) {
        // Both resolutions start at -1 and keep that value for an axis this method does not fix.
        // Callers can therefore tell which axes were set here.
        widget.horizontalResolution = -1;
        LayoutAnchor baseline = widget.baselineAnchor;
        int[] behaviors = widget.dimensionBehaviors;
        LayoutAnchor bottom = widget.bottomAnchor;
        LayoutAnchor top = widget.topAnchor;
        LayoutAnchor right = widget.rightAnchor;
        LayoutAnchor left = widget.leftAnchor;
        widget.verticalResolution = -1;
        int[] parentBehaviors = container.dimensionBehaviors;
        // The horizontal axis is fixed only when the container's behavior at index 0 is not 2 and
        // the widget's is 4. Otherwise the anchors keep whatever variables they had.
        if (parentBehaviors[0] != 2 && behaviors[0] == 4) {
            int start = left.margin;
            // Example: a container width of 300 with left margin 10 and right margin 20 gives
            // start 10 and end 280. The left and right variables are pinned there, and the width
            // is 270.
            int end = container.getWidth() - right.margin;
            left.variable = system.createVariable(left);
            right.variable = system.createVariable(right);
            system.setValue(left.variable, start);
            system.setValue(right.variable, end);
            widget.horizontalResolution = 2;
            widget.x = start;
            int width = widget.width = end - start;
            int minWidth = widget.minWidth;
            // A minWidth above the span wins. With minWidth 300 in the example above, width
            // becomes 300 while x stays 10, so only the size grows.
            if (width < minWidth) {
                widget.width = minWidth;
            }
        }
        // Same steps as the horizontal branch, using index 1, top and bottom, and the container's
        // height.
        if (parentBehaviors[1] != 2 && behaviors[1] == 4) {
            int start = top.margin;
            int end = container.getHeight() - bottom.margin;
            top.variable = system.createVariable(top);
            bottom.variable = system.createVariable(bottom);
            system.setValue(top.variable, start);
            system.setValue(bottom.variable, end);
            // The baseline gets its own pinned variable at start plus baselineDistance, but only
            // when that distance is positive or the widget's visibility is 8. In every other case
            // it is left untouched.
            if (widget.baselineDistance > 0 || widget.visibility == 8) {
                system.setValue(baseline.variable = system.createVariable(baseline), widget.baselineDistance + start);
            }
            widget.verticalResolution = 2;
            widget.y = start;
            int height = widget.height = end - start;
            int minHeight = widget.minHeight;
            if (height < minHeight) {
                widget.height = minHeight;
            }
        }
    }

}
