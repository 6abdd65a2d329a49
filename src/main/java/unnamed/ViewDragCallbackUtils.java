/*
 * Supplies an abstract drag callback, whose optional hooks do nothing or return 0, plus static
 * helpers that use no instance state. The largest, launchIntent, turns an item's Intent into an
 * action. Implicit intents pass through the call and file helpers first, and components in other
 * packages are started directly. This package's class names are matched against string resources
 * to open screens, fragments or system settings, and each path returns a Boolean pair built by
 * newResult. resolveIntentTarget and isLauncherIntentSet turn stored gesture preferences into
 * launch intents. updateColumns, shiftColumns and getBarItems rewrite the column indexes of
 * Realm-stored bar items when the column count changes; the remaining methods are standalone
 * converters and checks.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import android.Manifest;
import androidx.core.util.Pair;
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
import android.os.Bundle;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;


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
 * Subclasses must supply horizontal clamping, capture decisions, and fling and move handling;
 * every other hook has a default that does nothing or returns 0.
 */
public abstract class ViewDragCallbackUtils {

    public final static int NONE = 0;

    /**
     * Three-element array whose entries start false; being static and mutable, a write through any
     * reference changes it for every user.
     */
    public final static boolean[] emptyFlags = new boolean[3];

    /**
     * Zero-length array that can be shared wherever an empty stack trace is needed, since an empty
     * array holds nothing to change.
     */
    public final static StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

    @UiThread
    public void onViewDragStateChanged(int state) {}

    /**
     * Returns the left coordinate at which the dragged child is held, given the proposed left; the
     * implementation decides the bounds.
     */
    @UiThread
    public abstract int clampViewPositionHorizontal(int left, @NonNull View child);

    /**
     * Returns 0 for every child unless overridden.
     */
    public int getViewHorizontalDragRange(@NonNull View child) {
        return 0;
    }

    /**
     * Returns 0 unless overridden; unlike the horizontal variant it takes no child.
     */
    public int getViewVerticalDragRange() {
        return 0;
    }

    @UiThread
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {}

    /**
     * Decides whether the given child may be captured by the given pointer; returning true accepts
     * it.
     */
    public abstract boolean tryCaptureView(int pointerId, @NonNull View child);

    @UiThread
    public void onViewCaptured(int pointerId, @NonNull View capturedChild) {}

    public void onDragFinished() {}

    /**
     * Receives the child's release velocities on each axis; the annotation requires the UI thread.
     */
    @UiThread
    public abstract void onViewFlung(@NonNull View child, float xvel, float yvel);

    /**
     * Reports the child's new position after a move.
     */
    public abstract void onViewMoved(@NonNull View child, int xpos, int ypos);

    /**
     * Returns 0 whatever originalIndex is, so every child maps to index 0 unless overridden.
     */
    public int getOrderedChildIndex(View child,int originalIndex) {

        return 0;
    }

    /**
     * True when angle lies in the half-open range from width to value: the lower bound is
     * inclusive and the upper exclusive. Example: width 10 and value 20 give true for 10.0 and
     * 19.9 but false for 20.0. If width is not below value, nothing is in range.
     */
    public static boolean isInRange(int width, int value, double angle) {
        return angle >= width && angle < value;
    }

    /**
     * Compares a 4x4 float matrix stored in 16 consecutive entries with the identity: 1 at indices
     * 0, 5, 10 and 15, the diagonal, and 0 everywhere else. Floats are compared exactly, so a
     * value such as 0.9999999 fails.
     */
    public static final boolean isIdentityMatrix(float[] matrix) {
        // Arrays shorter than 16 are rejected before any indexing; longer arrays are judged on
        // their first 16 entries only.
        if (matrix.length < 16) return false;
        if (matrix[0] != 1.0f) return false;
        if (matrix[1] != 0.0f) return false;
        if (matrix[2] != 0.0f) return false;
        if (matrix[3] != 0.0f) return false;
        if (matrix[4] != 0.0f) return false;
        if (matrix[5] != 1.0f) return false;
        if (matrix[6] != 0.0f) return false;
        if (matrix[7] != 0.0f) return false;
        if (matrix[8] != 0.0f) return false;
        if (matrix[9] != 0.0f) return false;
        if (matrix[10] != 1.0f) return false;
        if (matrix[11] != 0.0f) return false;
        if (matrix[12] != 0.0f) return false;
        if (matrix[13] != 0.0f) return false;
        if (matrix[14] != 0.0f) return false;
        if (matrix[15] != 1.0f) return false;
        return true;
    }

    /**
     * Opens a platform trace section under the given name; it has to be closed later with
     * Trace.endSection on the same thread.
     */
    public static final void beginTraceSection(String sectionName) {
        // Names longer than 127 characters are cut to their first 127, the most Trace.beginSection
        // accepts, so the call does not throw. A null name fails on length().
        if (sectionName.length() > 127) {
            sectionName = sectionName.substring(0, 127);
        }

        Trace.beginSection(sectionName);
    }

    /**
     * Converts one hexadecimal character to its value, 0 to 15, accepting either letter case.
     */
    public static final int hexDigitValue(char ch) {
        // ':' is the character after '9', so this range is exactly the ten digits; '7' gives 7.
        if ('0' <= ch && ch < ':') {
            return ch - '0';
        }
        // 87 is 'a' minus 10, so 'a' gives 10 and 'f' gives 15; 'g' is the exclusive end.
        if ('a' <= ch && ch < 'g') {
            return ch - 87;
        }
        // 55 is 'A' minus 10, so 'A' gives 10 and 'F' gives 15.
        if ('A' <= ch && ch < 'G') {
            return ch - 55;
        }
        // Any other character, such as a space, a sign or 'g', throws; no sentinel value is
        // returned.
        throw new IllegalArgumentException("Unexpected hex digit: " + ch);
    }

    /**
     * True only when every bit set in flag is also set in flags. Example: flags 0b0110 with flag
     * 0b0100 gives true, but with flag 0b0101 gives false. A flag of 0 always gives true.
     */
    public static final boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    /**
     * Reports whether the gesture preference stored under resId resolves to this package's menu
     * action. It goes through resolveIntentTarget, so each check that resolves a target also logs
     * that method's analytics event.
     */
    public static boolean isLauncherIntentSet(Context context, int resId) {
        Pair temp = resolveIntentTarget(context,resId);
        if (temp != null) {
            Object comp = temp.second;
            // The pair's second element is the resolved option string; it is compared with the
            // string that AnimUtils.joinComponent builds from this package name and the
            // action_menu resource.
            if (temp.first != null && comp != null
                    && android.text
                    .TextUtils.equals(AnimUtils.joinComponent(context.getPackageName(), context.getString(R.string.action_menu)),
                               (CharSequence) comp)) {

                return true;
            }
        }
        return false;
    }

    /**
     * Returns the items of the bar at position barIndex, with bars ordered by their index field
     * and items ordered by colIndex ascending. barIndex must be below the number of bars, or get
     * fails.
     */
    public static RealmResults getBarItems(Realm realm, int barIndex) {
        RealmResults<Item> results = realm.where(Bar.class).findAll().sort("index", Sort.ASCENDING).get(barIndex).getItems().where().findAll();
        // sort returns a new result set rather than reordering in place, hence the reassignment.
        results = results.sort("colIndex", Sort.ASCENDING);
        return results;
    }

    /**
     * Reads the gesture option stored under resId and returns a pair of a main-activity launch
     * Intent and the component string it came from. Returns null when nothing is stored, when the
     * option is one of the two placeholder values, or when the string does not parse as a
     * component.
     */
    public static Pair resolveIntentTarget(Context context, int resId)
    {
        String option = PrefUtils.getString(context, resId, null);
        if (option != null)
        {
            // Options from the built-in list of gesture values are short names and are prefixed
            // with this package through AnimUtils.joinComponent. Any other stored string is taken
            // as an already flattened component.
            if (Arrays.asList(context.getResources().getStringArray(R.array.configure_gesture_entry_values)).contains(option)) {
                // The select-app and not-set entries mean no action is configured.
                if (TextUtils.equals(option, context.getString(R.string.gesture_select_app)) ||
                        TextUtils.equals(option, context.getString(R.string.not_set))) {
                    return null;
                }
                option = AnimUtils.joinComponent(context.getPackageName(), option);
            }
            // unflattenFromString returns null for a string with no '/' separator, which leads to
            // the null result at the end.
            ComponentName cname = ComponentName.unflattenFromString(option);
            if (cname != null)
            {
                // The event is logged only after a successful parse, once per call that resolves a
                // target.
                LauncherHelper.logEventWithResources(context, option, R.string.analytics_event_gesture_action, R.string.analytics_key_name);
                return new Pair(Intent.makeMainActivity(cname),option);
            }
        }
        return null;
    }

    /**
     * Sets a one-shot wake-up alarm at the stored expiry time; it broadcasts the reward-expired
     * action to RewardNotificationReceiver. Nothing is scheduled when the notification preference
     * is off.
     */
    public static void scheduleRewardExpiredAlarm(Context context) {
        if (!PrefUtils.getBoolean(context, R.string.pref_key_enable_reward_ad_notification, R.bool.pref_default_enable_reward_ad_notification)) {
            return;
        }
        // The alarm below uses RTC_WAKEUP, so this value is read as wall-clock milliseconds since
        // the epoch; a missing entry reads as 0.
        long expiresAt = PreferenceHelper.getPreferences(context).getLong(context.getString(R.string.key_expires_at), 0L);
        Intent intent = new Intent(context, RewardNotificationReceiver.class);
        intent.setAction("jp.co.evbelio.android.launcher.ACTION_REWARD_EXPIRED");
        // Request code 0, the same action and the same target give an equal PendingIntent on every
        // call, and FLAG_UPDATE_CURRENT reuses it. Setting the alarm again therefore replaces the
        // earlier alarm rather than adding a second one. From API 31 a mutability flag is
        // required, hence FLAG_IMMUTABLE there.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent,
                Build.VERSION.SDK_INT >= 31
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        alarmManager.set(AlarmManager.RTC_WAKEUP, expiresAt, broadcast);
    }

    /**
     * Carries out the action behind an item's Intent and returns a Boolean pair from newResult.
     * The first value is false only when no branch claims the component, or when the guide URL is
     * empty; the second tells whether the launch or action succeeded. Intents without a component
     * go through call and file handling, and components in other packages are started directly.
     * This package's class names are compared with action string resources. applicationId is an
     * alternative key for the two theme screens. Every path returns a pair, so the result is never
     * null.
     */
    @Nullable
    public static Pair launchIntent(@NonNull HostActivity activity, @NonNull Intent intent, Item item, String applicationId) {

        ComponentName cn = intent.getComponent();
        Context context = activity.getApplicationContext();
        // With no component, the intent is an implicit action such as a call, a dial or a file
        // view.
        if (cn == null) {
            // A privileged-call intent is rebuilt as a plain ACTION_CALL with the same data,
            // because the permission helpers below react only to ACTION_CALL.
            if (TextUtils.equals(intent.getAction(), "android.intent.action.CALL_PRIVILEGED")) {

                Intent intent2 = new Intent("android.intent.action.CALL");
                intent2.setData(intent.getData());
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // If CALL_PHONE or READ_PHONE_STATE is missing and a request was started, no call
                // is placed now, yet the pair still reports success.
                if (requestCallPermission(activity, intent2)) return newResult(true, true);
                // hasCallPermission returns whether the platform advises a rationale for
                // CALL_PHONE. In that case the call becomes ACTION_DIAL, which only opens the
                // dialer with the number filled in and needs no permission.
                if (hasCallPermission(activity, intent2)) {
                    intent2 = new Intent("android.intent.action.DIAL");
                    intent2.setData(intent.getData());
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                // NEW_TASK together with CLEAR_TASK starts the target in a fresh task.
                return newResult(true, Utf8Processor.startActivitySafely(activity, intent2, -1));
            }
            else
            {
                // A file view may start a storage permission request, which ends handling here.
                // Otherwise the intent's data may have been rewritten to a content uri before the
                // intent is started below.
                if (handleFileViewIntent(activity, intent)) return newResult(true, true);

                if (requestCallPermission(activity, intent)) return newResult(true, true);
                // Same rationale check as in the privileged branch, applied to the original
                // intent, which is replaced by a dial intent carrying its data.
                if (hasCallPermission(activity, intent)) {
                    Intent intent2 = new Intent("android.intent.action.DIAL");
                    intent2.setData(intent.getData());
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    return newResult(true, Utf8Processor.startActivitySafely(activity, intent2, -1));
                }
                // setFlags overwrites rather than adds, so any flags the stored intent carried are
                // dropped.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return newResult(true, Utf8Processor.startActivitySafely(activity, intent, -1));
            }
        }

        String packageName = cn.getPackageName();
        String intentName = cn.getClassName();

        // Components in another package are launched directly; none of the action names below
        // apply to them.
        if (!android.text.TextUtils.equals(context.getPackageName(), packageName))
        {
            // A bare component is relaunched as a fresh MAIN intent with RESET_TASK_IF_NEEDED, so
            // a task already running for it is brought forward. Intents that carry data or extras
            // keep their payload and are started as they are.
            if (intent.getData() == null && intent.getExtras() == null)
            {
                Intent launchIntent = new Intent("android.intent.action.MAIN");
                launchIntent.setComponent(new ComponentName(packageName, intentName));
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                return newResult(true, Utf8Processor.startActivitySafely(activity, launchIntent, -1));
            }

            if (handleFileViewIntent(activity, intent)) return newResult(true, true);
            return newResult(true, Utf8Processor.startActivitySafely(activity, intent, -1));
        }

        Resources res = context.getResources();
        // Targeting the launcher's own activity has an effect only from SearchActivity, which is
        // finished; from any other activity the pair is (true, false).
        if (android.text.TextUtils.equals(res.getString(R.string.launcher_activity), intentName)) {

            if (activity instanceof SearchActivity)
                {
                    activity.finish();
                    return newResult(true, true);
                }
            return newResult(true, false);
        }

        int useDefaultType = ThemesActivity.DEFAULT_STATE;
        // A theme-screen intent carrying a non-empty OPEN_THEME_PACKAGE opens ThemesActivity with
        // display type 1 for that package and logs the package. Without the extra, control falls
        // through to the checks below.
        if (android.text.TextUtils.equals("jp.co.evbelio.android.launcher.theme.ThemesActivity", intentName)) {
            String openThemePackage = intent.getStringExtra("OPEN_THEME_PACKAGE");
            if (!TextUtils.isEmpty(openThemePackage)) {
                Intent themeIntent = new Intent(context, ThemesActivity.class);
                themeIntent.putExtra("themeDisplayType", 1);
                themeIntent.putExtra("OPEN_THEME_PACKAGE", openThemePackage);
                LauncherHelper.logEventWithResources(context, openThemePackage, R.string.event_00cf, R.string.analytics_key_name);
                // The application context is used here, so NEW_TASK is passed, as the platform
                // requires when starting an activity from a non-activity context.
                return newResult(true, Utf8Processor.startActivitySafely(context, themeIntent, Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        if (android.text.TextUtils.equals(res.getString(R.string.action_change_theme), intentName)) return newResult(true, Utf8Processor.startActivityClass(activity, ThemesActivity.class, -1));
        // When applicationId is given, it is matched against the theme and my-page activity names
        // from AppHelper, as an alternative to the class name.
        if (android.text.TextUtils.equals(res.getString(R.string.action_theme_store), intentName) || (applicationId != null && android.text.TextUtils.equals(AppHelper.getThemesActivityName(context), applicationId))) return newResult(true, Utf8Processor.startActivityClass(activity, ThemesActivity.class, -1));
        if (android.text.TextUtils.equals(res.getString(R.string.action_my_theme), intentName) || (applicationId != null && android.text.TextUtils.equals(AppHelper.getMyPageActivityName(context), applicationId))) return newResult(true, Utf8Processor.startActivityClass(activity, MyPageActivity.class, -1));

        if (intentName.matches("^(https?|ftp|market)://.*$")) return newResult(true, Utf8Processor.openWebUrl(activity, intentName));

        if (android.text.TextUtils.equals(res.getString(R.string.action_manner), intentName)) return newResult(true, Utf8Processor.startActivityClass(activity, MannerActivity.class, -1));
        if (android.text.TextUtils.equals(res.getString(R.string.action_battery), intentName))
        {
            // Without permission to write system settings, the user is sent to the grant screen
            // with request code 14 and BatteryActivity is not opened on this tap; the pair still
            // reports success.
            if (!Settings.System.canWrite(context))
            {
                Intent request = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                Utf8Processor.startActivityForResultSafely(activity, request, 14);
                return newResult(true, true);
            }
            return newResult(true, Utf8Processor.startActivityClass(activity, BatteryActivity.class, -1));
        }
        if (android.text.TextUtils.equals(res.getString(R.string.action_wifi), intentName)) return newResult(true, Utf8Processor.startActivitySafely(activity, new Intent(Settings.ACTION_WIFI_SETTINGS), -1));
        if (android.text.TextUtils.equals(res.getString(R.string.action_profile), intentName))
        {
            ArrayList<String> needed = new ArrayList<>();
            // Each profile permission not yet granted is collected, so one request covers both.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                needed.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
            {
                needed.add(Manifest.permission.GET_ACCOUNTS);
            }

            // If any permission is missing, a request with code 15 is started instead of opening
            // the screen, and the pair reports success.
            if (needed.size() > 0)
            {
                ActivityCompat.requestPermissions(activity,needed.toArray(new String[needed.size()]), 15);
                return newResult(true, true);
            }

            return newResult(true, Utf8Processor.startActivityClass(activity, ProfileActivity.class, -1));
        }
        // The memo branch, like the search branch, opens its screen only when nothing is stored
        // under its configured-action key. When a value is stored, the branch does nothing and
        // control reaches the final (false, false) result.
        if (android.text.TextUtils.equals(res.getString(R.string.action_memo), intentName))
        {
            String userId = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_configured_action_memo), null);
            if (TextUtils.isEmpty(userId))
            {
                return newResult(true, Utf8Processor.startActivityClass(activity, MemoActivity.class, -1));
            }
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_weather), intentName))
        {
            return newResult(true, Utf8Processor.startActivityClass(activity, WeatherActivity.class, -1));
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_add_home), intentName))
        {
            if (activity instanceof MainActivity)
            {
                Bundle extras = ((MainActivity)activity).getScreenState();

                // The screen-state bundle from MainActivity gets action 1 before it is handed to
                // the fragment launcher, together with the edit and menu fragment names and the
                // transition animations.
                extras.putInt("action", 1);

                new BundleFragmentLauncher(extras, 1).show(activity.getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.home.edit.EditFragment", R.anim.edit_enter_pop_enter, R.anim.edit_exit_pop_exit, R.anim.edit_enter_pop_enter, R.anim.edit_exit_pop_exit, "jp.co.evbelio.android.launcher.home.menu.MenuFragment");

                return newResult(true, true);
            }
            // This branch and the menu, drawer and shuffle-ad branches act only on MainActivity;
            // from any other activity they report (true, false).
            return newResult(true, false);
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_home_setting), intentName))
        {
            return newResult(true, Utf8Processor.startActivityClass(activity, SettingActivity.class, -1));
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_menu), intentName))
        {
            if (activity instanceof MainActivity)
            {
                ((MainActivity)activity).toggleMenu();
                return newResult(true, true);
            }
            return newResult(true, false);
        }
        else if (android.text.TextUtils.equals(context.getString(R.string.action_drawer), intentName))
        {
            if (activity instanceof MainActivity)
            {
                ((MainActivity)activity).showDrawer();
                return newResult(true, true);
            }
            return newResult(true, false);
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_device_setting), intentName))
        {
            return newResult(true, Utf8Processor.startActivitySafely(activity, new Intent(android.provider.Settings.ACTION_SETTINGS), -1));
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_folder), intentName))
        {
            // A folder needs its Item for the uuid; without one the pair reports failure.
            if (item == null)
            {
                return newResult(true, false);
            }

            // Whether the drawer fragment is present is passed to FolderFragmentLauncher, and the
            // negation of that value is passed as the last argument to open.
            boolean useDefaultType2 = ActivityUtils.hasFragment(activity.getSupportFragmentManager(), "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");

            FragmentManager fragmentHost = activity.getSupportFragmentManager();

            String uuid = item.getUuid();

            String folderTag = FolderFragment.TAG;

            new FolderFragmentLauncher(uuid, useDefaultType2, 1).open(fragmentHost, R.id.fragment_container, "jp.co.evbelio.android.launcher.home.folder.FolderFragment", R.anim.folder_enter, R.anim.folder_exit, R.anim.folder_pop_enter, R.anim.folder_pop_exit, "jp.co.evbelio.android.launcher.home.HomeFragment", !useDefaultType2);

            return newResult(true, true);
        }
        else if (android.text.TextUtils.equals(HomeSelectActivity.class.getName(), intentName))
        {
            // HomeSelectActivity is started with the original intent, so any data and extras it
            // carries are kept.
            return newResult(true, Utf8Processor.startActivitySafely(activity, intent, -1));
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_search), intentName))
        {
            String userQuery = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_configured_action_search), null);

            if (TextUtils.isEmpty(userQuery))
            {
                return newResult(true, Utf8Processor.startActivityClass(activity, SearchActivity.class, -1));
            }
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_app_search), intentName))
        {
            // The appSearch extra set to true is the only difference from the web search branch
            // below, which starts SearchActivity without extras.
            Intent searchIntent = new Intent(context, SearchActivity.class);
            searchIntent.putExtra("appSearch", true);
            return newResult(true, Utf8Processor.startActivitySafely(activity, searchIntent, -1));
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_notification_open), intentName))
        {
            try {
                // The expand method of StatusBarManager is reached by reflection on the
                // "statusbar" service, since it is outside the public API. Any failure, whether a
                // missing class or method or an invocation error, lands in the catch.
                Object statusbarservice = context.getSystemService("statusbar");
                Class<?> statusbarmanager = Class.forName("android.app.StatusBarManager");
                Method expand = statusbarmanager.getDeclaredMethod("expandNotificationsPanel", new Class<?>[]{});
                expand.invoke(statusbarservice, new Object[]{});
                return newResult(true, true);
            } catch(Exception ex) {
                // Failure here is reported as handled but unsuccessful and is never rethrown.
                return newResult(true, false);
            }
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_web_search), intentName))
        {
            return newResult(true, Utf8Processor.startActivityClass(activity, SearchActivity.class, -1));
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_shuffle_ad), intentName))
        {
            if (activity instanceof MainActivity)
            {
                ((MainActivity)activity).showShuffleAd();
                return newResult(true, true);
            }
            return newResult(true, false);
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_plus_games), intentName))
        {
            // The URL is built from the app_host resource and the plus_game_url format filled with
            // the shortcut referrer string.
            return newResult(true, Utf8Processor.openWebUrl(context, NetworkClient.buildHttpsUrl(context.getString(R.string.app_host), context.getString(R.string.plus_game_url, context.getString(R.string.instant_game_ref_shortcut)))));
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_guide), intentName))
        {
            // The guide URL comes from remote config; when it is empty, the pair is (false,
            // false), the same as an unrecognised name.
            String guideUrl = RemoteConfigController.getInstance().getString("guide_url");
            if (TextUtils.isEmpty(guideUrl))
            {
                return newResult(false, false);
            }
            return newResult(true, Utf8Processor.openWebUrl(context, guideUrl));
        }
        else if (android.text.TextUtils.equals(res.getString(R.string.action_restart), intentName))
        {
            // SettingActivity receives action 10 in its extras.
            Intent settingIntent = new Intent(context, SettingActivity.class);
            settingIntent.putExtra("action", 10);
            return newResult(true, Utf8Processor.startActivitySafely(activity, settingIntent, -1));
        }

        // Reached for unrecognised names in this package, for a theme-screen intent without a
        // theme package, and for the memo and search branches that found a stored value.
        return newResult(false, false);
    }

    /**
     * Boxes the two flags into a Pair; in launchIntent the first says whether the name was handled
     * and the second whether the action succeeded.
     */
    public static Pair newResult(boolean primary, boolean secondary) {
        return new Pair(primary, secondary);
    }

    /**
     * False for any action other than ACTION_CALL. Otherwise it returns whether the platform
     * advises showing a rationale for CALL_PHONE; it does not test whether the permission is
     * granted.
     */
    public static boolean hasCallPermission(@NonNull HostActivity activity, @NonNull Intent intent) {
        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_CALL)) {
            return false;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE);
    }

    /**
     * Starts a runtime request with code 17 for whichever of CALL_PHONE and READ_PHONE_STATE are
     * not granted, and returns true only when it did so. It returns false and requests nothing for
     * a non-call intent, when both are granted, when a rationale is advised, or when activity is
     * not MainActivity.
     */
    public static boolean requestCallPermission(@NonNull HostActivity activity, @NonNull Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_CALL)) {
            ArrayList<String> needed = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.CALL_PHONE);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (!needed.isEmpty()) {
                // The intent's data uri is stored on MainActivity before the request, so it stays
                // on the activity after this method returns.
                if (!hasCallPermission(activity, intent) && activity instanceof MainActivity) {
                    ((MainActivity) activity).lastClickItemUri = intent.getData();
                    ActivityCompat.requestPermissions(activity, needed.toArray(new String[needed.size()]), 17);
                    return true;
                }
            }
        }
        return false;
    }

    // Rewrites a file:// view intent to its media store content uri; returns true only when a permission request was started.
    public static boolean handleFileViewIntent(@NonNull HostActivity activity, @NonNull Intent intent) {
        Context applicationContext = activity.getApplicationContext();
        // Only ACTION_VIEW intents whose data uses the file scheme are considered; anything else
        // returns false and is left unchanged.
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                if (scheme != null && TextUtils.equals(scheme, "file")) {
                    Context context = activity.getApplicationContext();

                    // Below API 33, reading a file path needs READ_EXTERNAL_STORAGE; from API 33
                    // on, this check is skipped and the lookup goes ahead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat
                            .checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ArrayList<String> needed = new ArrayList<>();
                        // Only MainActivity gets a request, with code 19, after the whole intent
                        // is saved as a uri string that keeps its flags. For other activities, the
                        // missing permission does not stop the media lookup below.
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).lastClickItemIntent = intent.toUri(intent.getFlags());

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                needed.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                                ActivityCompat
                                        .requestPermissions(activity, needed.toArray(new String[needed.size()]), 19);
                                return true;
                            }
                        }
                    }

                    String filePath = data.getPath();
                    if (filePath != null) {
                        ContentResolver contentResolver = applicationContext.getContentResolver();
                        if (contentResolver != null) {
                            Cursor imageCursor = null;
                            try {
                                // Searches the external-storage files table for a row whose DATA
                                // column equals the path; the null projection returns all columns.
                                imageCursor = contentResolver.query(MediaStore.Files.getContentUri("external"), null,
                                        MediaStore.Images.Media.DATA + " = ?", new String[]{filePath}, null);
                                if (imageCursor != null) {
                                    if (imageCursor.moveToFirst()) {
                                        // The first match's _ID is appended to the external files
                                        // content uri; for example, id 42 gives that uri followed
                                        // by "/42".
                                        int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));

                                        Uri uri = Uri.parse(MediaStore.Files.getContentUri("external").toString() + "/" + id);
                                        // setDataAndType is used because setData alone would clear
                                        // the intent's type; here the existing type is kept.
                                        intent.setDataAndType(uri, intent.getType());

                                        // The rewrite returns false, so the caller goes on to
                                        // start the intent that now carries a content uri.
                                        return false;
                                    }
                                }
                            } catch (Exception ex) {
                                // A failed query leaves the intent unchanged and returns false;
                                // the finally block still closes the cursor.
                                return false;
                            } finally {
                                if (imageCursor != null) {
                                    imageCursor.close();
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps a Java class name, a primitive name or a Kotlin internal class name to the short name
     * Kotlin uses for it; for example, "java.lang.Integer" gives "Int" and "java.lang.Object"
     * gives "Any". Names not in the table give null.
     */
    public static String mapKotlinSimpleName(String className) {
        // The switch is on the string's hash code and each case re-checks with equals, so a
        // different name that shares a hash gives null rather than a wrong answer. A null
        // className fails on hashCode.
        switch (className.hashCode()) {
            case -2061550653: return (className.equals("kotlin.jvm.internal.DoubleCompanionObject")) ? "Companion" : null;
            case -2056817302: return (className.equals("java.lang.Integer")) ? "Int" : null;
            case -2034166429: return (className.equals("java.lang.Cloneable")) ? "Cloneable" : null;
            case -1979556166: return (className.equals("java.lang.annotation.Annotation")) ? "Annotation" : null;
            case -1811142716: return (className.equals("kotlin.jvm.functions.Function10")) ? "Function10" : null;
            case -1811142715: return (className.equals("kotlin.jvm.functions.Function11")) ? "Function11" : null;
            case -1811142714: return (className.equals("kotlin.jvm.functions.Function12")) ? "Function12" : null;
            case -1811142713: return (className.equals("kotlin.jvm.functions.Function13")) ? "Function13" : null;
            case -1811142712: return (className.equals("kotlin.jvm.functions.Function14")) ? "Function14" : null;
            case -1811142711: return (className.equals("kotlin.jvm.functions.Function15")) ? "Function15" : null;
            case -1811142710: return (className.equals("kotlin.jvm.functions.Function16")) ? "Function16" : null;
            case -1811142709: return (className.equals("kotlin.jvm.functions.Function17")) ? "Function17" : null;
            case -1811142708: return (className.equals("kotlin.jvm.functions.Function18")) ? "Function18" : null;
            case -1811142707: return (className.equals("kotlin.jvm.functions.Function19")) ? "Function19" : null;
            case -1811142685: return (className.equals("kotlin.jvm.functions.Function20")) ? "Function20" : null;
            case -1811142684: return (className.equals("kotlin.jvm.functions.Function21")) ? "Function21" : null;
            case -1811142683: return (className.equals("kotlin.jvm.functions.Function22")) ? "Function22" : null;
            case -1571515090: return (className.equals("java.lang.Comparable")) ? "Comparable" : null;
            case -1383349348: return (className.equals("java.util.Map")) ? "Map" : null;
            case -1383343454: return (className.equals("java.util.Set")) ? "Set" : null;
            case -1325958191: return (className.equals("double")) ? "Double" : null;
            case -1182275604: return (className.equals("kotlin.jvm.internal.ByteCompanionObject")) ? "Companion" : null;
            case -1062240117: return (className.equals("java.lang.CharSequence")) ? "CharSequence" : null;
            case -688322466: return (className.equals("java.util.Collection")) ? "Collection" : null;
            case -527879800: return (className.equals("java.lang.Float")) ? "Float" : null;
            case -515992664: return (className.equals("java.lang.Short")) ? "Short" : null;
            case -246476834: return (className.equals("kotlin.jvm.internal.CharCompanionObject")) ? "Companion" : null;
            case -207262728: return (className.equals("kotlin.jvm.internal.LongCompanionObject")) ? "Companion" : null;
            case -165139126: return (className.equals("java.util.Map$Entry")) ? "Entry" : null;
            case 64711720: return (className.equals("boolean")) ? "Boolean" : null;
            case 65821278: return (className.equals("java.util.List")) ? "List" : null;
            case 77230534: return (className.equals("kotlin.jvm.internal.ShortCompanionObject")) ? "Companion" : null;
            case 80123371: return (className.equals("kotlin.jvm.functions.Function0")) ? "Function0" : null;
            case 80123372: return (className.equals("kotlin.jvm.functions.Function1")) ? "Function1" : null;
            case 80123373: return (className.equals("kotlin.jvm.functions.Function2")) ? "Function2" : null;
            case 80123374: return (className.equals("kotlin.jvm.functions.Function3")) ? "Function3" : null;
            case 80123375: return (className.equals("kotlin.jvm.functions.Function4")) ? "Function4" : null;
            case 80123376: return (className.equals("kotlin.jvm.functions.Function5")) ? "Function5" : null;
            case 80123377: return (className.equals("kotlin.jvm.functions.Function6")) ? "Function6" : null;
            case 80123378: return (className.equals("kotlin.jvm.functions.Function7")) ? "Function7" : null;
            case 80123379: return (className.equals("kotlin.jvm.functions.Function8")) ? "Function8" : null;
            case 80123380: return (className.equals("kotlin.jvm.functions.Function9")) ? "Function9" : null;
            case 97526364: return (className.equals("float")) ? "Float" : null;
            case 104431: return (className.equals("int")) ? "Int" : null;
            case 109413500: return (className.equals("short")) ? "Short" : null;
            case 155276373: return (className.equals("java.lang.Character")) ? "Char" : null;
            case 226173651: return (className.equals("kotlin.jvm.internal.EnumCompanionObject")) ? "Companion" : null;
            case 344809556: return (className.equals("java.lang.Boolean")) ? "Boolean" : null;
            case 398507100: return (className.equals("java.lang.Byte")) ? "Byte" : null;
            case 398585941: return (className.equals("java.lang.Enum")) ? "Enum" : null;
            case 398795216: return (className.equals("java.lang.Long")) ? "Long" : null;
            case 482629606: return (className.equals("kotlin.jvm.internal.FloatCompanionObject")) ? "Companion" : null;
            case 499831342: return (className.equals("java.util.Iterator")) ? "Iterator" : null;
            case 577341676: return (className.equals("java.util.ListIterator")) ? "ListIterator" : null;
            case 599019395: return (className.equals("kotlin.jvm.internal.StringCompanionObject")) ? "Companion" : null;
            case 761287205: return (className.equals("java.lang.Double")) ? "Double" : null;
            case 1052881309: return (className.equals("java.lang.Number")) ? "Number" : null;
            case 1063877011: return (className.equals("java.lang.Object")) ? "Any" : null;
            case 1195259493: return (className.equals("java.lang.String")) ? "String" : null;
            case 1275614662: return (className.equals("java.lang.Iterable")) ? "Iterable" : null;
            case 1383693018: return (className.equals("kotlin.jvm.internal.BooleanCompanionObject")) ? "Companion" : null;
            case 1630335596: return (className.equals("java.lang.Throwable")) ? "Throwable" : null;
            case 1877171123: return (className.equals("kotlin.jvm.internal.IntCompanionObject")) ? "Companion" : null;
            case 3039496: return (className.equals("byte")) ? "Byte" : null;
            case 3052374: return (className.equals("char")) ? "Char" : null;
            case 3327612: return (className.equals("long")) ? "Long" : null;
            default: return null;
        }
    }

    /**
     * Same keys as mapKotlinSimpleName, but returns the fully qualified Kotlin name instead; for
     * example, "java.util.Map$Entry" gives "kotlin.collections.Map.Entry", and the companion
     * classes give names ending in ".Companion". The hash cases and equals guards work the same
     * way.
     */
    public static String mapKotlinFqName(String kotlinFqName) {
        switch (kotlinFqName.hashCode()) {
            case -2061550653: return (kotlinFqName.equals("kotlin.jvm.internal.DoubleCompanionObject")) ? "kotlin.Double.Companion" : null;
            case -2056817302: return (kotlinFqName.equals("java.lang.Integer")) ? "kotlin.Int" : null;
            case -2034166429: return (kotlinFqName.equals("java.lang.Cloneable")) ? "kotlin.Cloneable" : null;
            case -1979556166: return (kotlinFqName.equals("java.lang.annotation.Annotation")) ? "kotlin.Annotation" : null;
            case -1811142716: return (kotlinFqName.equals("kotlin.jvm.functions.Function10")) ? "kotlin.Function10" : null;
            case -1811142715: return (kotlinFqName.equals("kotlin.jvm.functions.Function11")) ? "kotlin.Function11" : null;
            case -1811142714: return (kotlinFqName.equals("kotlin.jvm.functions.Function12")) ? "kotlin.Function12" : null;
            case -1811142713: return (kotlinFqName.equals("kotlin.jvm.functions.Function13")) ? "kotlin.Function13" : null;
            case -1811142712: return (kotlinFqName.equals("kotlin.jvm.functions.Function14")) ? "kotlin.Function14" : null;
            case -1811142711: return (kotlinFqName.equals("kotlin.jvm.functions.Function15")) ? "kotlin.Function15" : null;
            case -1811142710: return (kotlinFqName.equals("kotlin.jvm.functions.Function16")) ? "kotlin.Function16" : null;
            case -1811142709: return (kotlinFqName.equals("kotlin.jvm.functions.Function17")) ? "kotlin.Function17" : null;
            case -1811142708: return (kotlinFqName.equals("kotlin.jvm.functions.Function18")) ? "kotlin.Function18" : null;
            case -1811142707: return (kotlinFqName.equals("kotlin.jvm.functions.Function19")) ? "kotlin.Function19" : null;
            case -1811142685: return (kotlinFqName.equals("kotlin.jvm.functions.Function20")) ? "kotlin.Function20" : null;
            case -1811142684: return (kotlinFqName.equals("kotlin.jvm.functions.Function21")) ? "kotlin.Function21" : null;
            case -1811142683: return (kotlinFqName.equals("kotlin.jvm.functions.Function22")) ? "kotlin.Function22" : null;
            case -1571515090: return (kotlinFqName.equals("java.lang.Comparable")) ? "kotlin.Comparable" : null;
            case -1383349348: return (kotlinFqName.equals("java.util.Map")) ? "kotlin.collections.Map" : null;
            case -1383343454: return (kotlinFqName.equals("java.util.Set")) ? "kotlin.collections.Set" : null;
            case -1325958191: return (kotlinFqName.equals("double")) ? "kotlin.Double" : null;
            case -1182275604: return (kotlinFqName.equals("kotlin.jvm.internal.ByteCompanionObject")) ? "kotlin.Byte.Companion" : null;
            case -1062240117: return (kotlinFqName.equals("java.lang.CharSequence")) ? "kotlin.CharSequence" : null;
            case -688322466: return (kotlinFqName.equals("java.util.Collection")) ? "kotlin.collections.Collection" : null;
            case -527879800: return (kotlinFqName.equals("java.lang.Float")) ? "kotlin.Float" : null;
            case -515992664: return (kotlinFqName.equals("java.lang.Short")) ? "kotlin.Short" : null;
            case -246476834: return (kotlinFqName.equals("kotlin.jvm.internal.CharCompanionObject")) ? "kotlin.Char.Companion" : null;
            case -207262728: return (kotlinFqName.equals("kotlin.jvm.internal.LongCompanionObject")) ? "kotlin.Long.Companion" : null;
            case -165139126: return (kotlinFqName.equals("java.util.Map$Entry")) ? "kotlin.collections.Map.Entry" : null;
            case 64711720: return (kotlinFqName.equals("boolean")) ? "kotlin.Boolean" : null;
            case 65821278: return (kotlinFqName.equals("java.util.List")) ? "kotlin.collections.List" : null;
            case 77230534: return (kotlinFqName.equals("kotlin.jvm.internal.ShortCompanionObject")) ? "kotlin.Short.Companion" : null;
            case 80123371: return (kotlinFqName.equals("kotlin.jvm.functions.Function0")) ? "kotlin.Function0" : null;
            case 80123372: return (kotlinFqName.equals("kotlin.jvm.functions.Function1")) ? "kotlin.Function1" : null;
            case 80123373: return (kotlinFqName.equals("kotlin.jvm.functions.Function2")) ? "kotlin.Function2" : null;
            case 80123374: return (kotlinFqName.equals("kotlin.jvm.functions.Function3")) ? "kotlin.Function3" : null;
            case 80123375: return (kotlinFqName.equals("kotlin.jvm.functions.Function4")) ? "kotlin.Function4" : null;
            case 80123376: return (kotlinFqName.equals("kotlin.jvm.functions.Function5")) ? "kotlin.Function5" : null;
            case 80123377: return (kotlinFqName.equals("kotlin.jvm.functions.Function6")) ? "kotlin.Function6" : null;
            case 80123378: return (kotlinFqName.equals("kotlin.jvm.functions.Function7")) ? "kotlin.Function7" : null;
            case 80123379: return (kotlinFqName.equals("kotlin.jvm.functions.Function8")) ? "kotlin.Function8" : null;
            case 80123380: return (kotlinFqName.equals("kotlin.jvm.functions.Function9")) ? "kotlin.Function9" : null;
            case 97526364: return (kotlinFqName.equals("float")) ? "kotlin.Float" : null;
            case 104431: return (kotlinFqName.equals("int")) ? "kotlin.Int" : null;
            case 109413500: return (kotlinFqName.equals("short")) ? "kotlin.Short" : null;
            case 155276373: return (kotlinFqName.equals("java.lang.Character")) ? "kotlin.Char" : null;
            case 226173651: return (kotlinFqName.equals("kotlin.jvm.internal.EnumCompanionObject")) ? "kotlin.Enum.Companion" : null;
            case 344809556: return (kotlinFqName.equals("java.lang.Boolean")) ? "kotlin.Boolean" : null;
            case 398507100: return (kotlinFqName.equals("java.lang.Byte")) ? "kotlin.Byte" : null;
            case 398585941: return (kotlinFqName.equals("java.lang.Enum")) ? "kotlin.Enum" : null;
            case 398795216: return (kotlinFqName.equals("java.lang.Long")) ? "kotlin.Long" : null;
            case 482629606: return (kotlinFqName.equals("kotlin.jvm.internal.FloatCompanionObject")) ? "kotlin.Float.Companion" : null;
            case 499831342: return (kotlinFqName.equals("java.util.Iterator")) ? "kotlin.collections.Iterator" : null;
            case 577341676: return (kotlinFqName.equals("java.util.ListIterator")) ? "kotlin.collections.ListIterator" : null;
            case 599019395: return (kotlinFqName.equals("kotlin.jvm.internal.StringCompanionObject")) ? "kotlin.String.Companion" : null;
            case 761287205: return (kotlinFqName.equals("java.lang.Double")) ? "kotlin.Double" : null;
            case 1052881309: return (kotlinFqName.equals("java.lang.Number")) ? "kotlin.Number" : null;
            case 1063877011: return (kotlinFqName.equals("java.lang.Object")) ? "kotlin.Any" : null;
            case 1195259493: return (kotlinFqName.equals("java.lang.String")) ? "kotlin.String" : null;
            case 1275614662: return (kotlinFqName.equals("java.lang.Iterable")) ? "kotlin.collections.Iterable" : null;
            case 1383693018: return (kotlinFqName.equals("kotlin.jvm.internal.BooleanCompanionObject")) ? "kotlin.Boolean.Companion" : null;
            case 1630335596: return (kotlinFqName.equals("java.lang.Throwable")) ? "kotlin.Throwable" : null;
            case 1877171123: return (kotlinFqName.equals("kotlin.jvm.internal.IntCompanionObject")) ? "kotlin.Int.Companion" : null;
            case 3039496: return (kotlinFqName.equals("byte")) ? "kotlin.Byte" : null;
            case 3052374: return (kotlinFqName.equals("char")) ? "kotlin.Char" : null;
            case 3327612: return (kotlinFqName.equals("long")) ? "kotlin.Long" : null;
            default: return null;
        }
    }

    /**
     * Renders bytes as text with C-style escapes. Quotes, backslash and seven control characters
     * get letter escapes, and printable ASCII from 32 to 126 is copied as is. Every other byte
     * becomes a backslash followed by three octal digits.
     */
    public static String escapeBytes(byte[] bytes) {
        // The capacity is the byte count, the exact size when no byte needs escaping; escaped
        // bytes make the builder grow.
        StringBuilder builder = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            switch (b) {
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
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
                    if (b >= 32 && b <= 126) {
                        builder.append((char) b);
                        break;
                    }
                    // three-digit octal escape
                    builder.append('\\');
                    // Bytes are signed, so 0x80 arrives as -128 and is sign-extended; masking the
                    // shifted values with 3, 7 and 7 keeps only the low eight bits. Example: -128
                    // gives digits 2, 0, 0, written as \200; 0 gives \000; 127 gives \177.
                    builder.append((char) ((b >>> 6 & 3) + 48));
                    builder.append((char) ((b >>> 3 & 7) + 48));
                    builder.append((char) ((b & 7) + 48));
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Adjusts the column indexes of items in every bar after the column count changes from
     * previousCount to columnCount. offsets is a pair of Integers, the start offset and the end
     * offset. Managed Realm objects are changed here, so the caller must be inside a write
     * transaction.
     */
    public static void updateColumns(Context context, Realm realm, int columnCount, int previousCount, Pair offsets) {
        Object first = offsets.first;
        Object second = offsets.second;
        // If either offset is missing, nothing changes; a value that is not an Integer would fail
        // the casts below.
        if (first != null && second != null) {
            RealmResults bars = realm.where(Bar.class).findAll().sort("index", Sort.ASCENDING);
            int startOffset = (Integer) first;
            int endOffset = (Integer) second;
            for (int barIndex = 0; barIndex < bars.size(); barIndex++) {
                // A new count of zero or less, or one equal to the old count, leaves the bar
                // alone.
                if (columnCount > 0) {
                    // With fewer columns than before, every item of a non-empty bar is shifted
                    // right by endOffset; no item is removed in this case.
                    if (columnCount < previousCount) {
                        if (getBarItems(realm, barIndex).size() > 0) {
                            shiftColumns(realm, barIndex, endOffset);
                        }
                    } else if (columnCount > previousCount) {
                        // With more columns, items at colIndex of at least columnCount minus
                        // startOffset, or at most endOffset minus 1, are deleted first. Example:
                        // columnCount 5, startOffset 1 and endOffset 1 remove items at column 4
                        // and above and at column 0; the shift below then moves columns 1 to 3
                        // down to 0 to 2.
                        RealmResults<Item> outside = realm.where(Bar.class).findAll().sort("index", Sort.ASCENDING).get(barIndex).getItems().where()
                                .greaterThanOrEqualTo("colIndex", columnCount - startOffset).or()
                                .lessThanOrEqualTo("colIndex", endOffset - 1).findAll();
                        if (outside.size() > 0) {
                            Item.remove(context, realm, outside);
                        }
                        // Only a positive end offset moves the remaining items left.
                        if (endOffset > 0) {
                            shiftColumns(realm, barIndex, -endOffset);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds offset to the colIndex of every item in the bar. An offset of zero changes nothing,
     * because neither loop condition holds.
     */
    public static void shiftColumns(Realm realm, int barIndex, int offset) {
        RealmResults results = getBarItems(realm, barIndex);
        int index;
        if (offset > 0) {
            index = results.size() - 1;
        } else {
            index = 0;
        }
        // walk from the end when moving right and from the start when moving left
        for (; index < results.size() && offset < 0 || index >= 0 && offset > 0; results = getBarItems(realm, barIndex)) {
            // Each pass re-queries the items sorted by colIndex. Moving the outermost unvisited
            // item keeps its sorted position, so index still points at the next item to move.
            // Example: offset 1 on columns 0, 1, 2 moves 2 to 3, then 1 to 2, then 0 to 1.
            Item item = (Item) results.get(index);
            item.setColIndex(item.getColIndex() + offset);
            if (offset > 0) {
                index--;
            } else {
                index++;
            }
        }
    }

    /**
     * True when called on the main Looper's thread, the UI thread.
     */
    public static boolean isMainThread() {
        final Thread mainThread = Looper.getMainLooper().getThread();
        return Thread.currentThread() == mainThread;
    }

}
