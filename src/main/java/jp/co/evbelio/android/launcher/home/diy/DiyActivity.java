/*
 * Hosts the DIY theme editor. On a fresh start it copies the live launcher preferences into DIY
 * working keys; on recreation it restores five status flags from the saved bundle. In both cases
 * it then attaches DiyFragment. State reaches the panels as bus events such as ItemChangedEvent,
 * RefreshEvent and LoadingEvent. Slow work (wallpaper setup, storing a picked image, backing up or
 * refreshing backgrounds) runs as RxJava Completables on the io scheduler, is observed on the main
 * thread, and is preceded in most places by disposeSubscription. Leaving goes through
 * showExitDialog and backupBackground, which read partsChanged, backgroundBackupDone and
 * wallpaperChanged to choose between closing at once and asking to save.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.app.Activity;
import androidx.core.util.Pair;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

import unnamed.ActivityUtils;
import unnamed.ActivityViewUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppHelper2;
import unnamed.BackgroundTask;
import unnamed.BundleUtils;
import io.reactivex.rxjava3.core.CompletableObserver;
import unnamed.CancelListener;
import unnamed.ConfigHolder2;
import androidx.appcompat.app.AlertDialog;
import unnamed.DiySelectAdapter;
import unnamed.DiyStateEvent;
import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.EventLogger;
import unnamed.ExitListener;
import unnamed.FragmentLauncher;
import unnamed.BackEvent;
import unnamed.ComponentHolder;
import unnamed.ItemChangedEvent;
import unnamed.LauncherHelper;
import unnamed.LauncherMigrationHelper;
import unnamed.LoadingEvent;
import unnamed.MultiTypeHelper;
import unnamed.PanelVisibilityEvent;
import androidx.core.content.ContextCompat;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;
import unnamed.RefreshEvent;
import unnamed.RefreshTask;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.SetupTask;
import io.reactivex.rxjava3.core.Completable;
import unnamed.TaggedDelegate;
import unnamed.ToolbarActivity;
import unnamed.Utf8Processor;
import unnamed.ViewBitmapUtils;

public class DiyActivity extends ToolbarActivity {

    /** Launcher requesting the permission to read external storage. */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ComponentHolder(this, 15));

    /** Preference keys of the DIY parts. */
    public static final int[] partIdResources = new int[]{
            R.string.key_parts_type_icon, R.string.key_parts_type_frame, R.string.key_parts_type_text, R.string.key_parts_type_indicator, R.string.key_parts_type_trash, R.string.key_parts_type_dock, R.string.key_parts_type_dock_icon,
            R.string.key_parts_type_dock_frame, R.string.key_parts_type_dock_text, R.string.key_parts_type_dock_indicator, R.string.key_parts_type_drawer, R.string.key_parts_type_drawer_icon, R.string.key_parts_type_drawer_frame, R.string.key_parts_type_drawer_text,
            R.string.key_parts_type_drawer_indicator, R.string.key_parts_type_menu, R.string.key_parts_type_menu_icon, R.string.key_parts_type_menu_frame, R.string.key_parts_type_menu_text, R.string.key_parts_type_folder, R.string.key_parts_type_folder_icon,
            R.string.key_parts_type_folder_frame, R.string.key_parts_type_folder_text, R.string.key_parts_type_folder_indicator, R.string.key_parts_type_clock, R.string.key_parts_type_search, R.string.key_parts_type_recommend
    };

    /** Keys the part preferences are copied to, index for index. */
    public static final int[] partPrefIdResources = new int[]{
            R.string.key_diy_parts_type_icon, R.string.key_diy_parts_type_frame, R.string.key_diy_parts_type_text, R.string.key_diy_parts_type_indicator, R.string.key_diy_parts_type_trash, R.string.key_diy_parts_type_dock, R.string.key_diy_parts_type_dock_icon,
            R.string.key_diy_parts_type_dock_frame, R.string.key_diy_parts_type_dock_text, R.string.key_diy_parts_type_dock_indicator, R.string.key_diy_parts_type_drawer, R.string.key_diy_parts_type_drawer_icon, R.string.key_diy_parts_type_drawer_frame, R.string.key_diy_parts_type_drawer_text,
            R.string.key_diy_parts_type_drawer_indicator, R.string.key_diy_parts_type_menu, R.string.key_diy_parts_type_menu_icon, R.string.key_diy_parts_type_menu_frame, R.string.key_diy_parts_type_menu_text, R.string.key_diy_parts_type_folder, R.string.key_diy_parts_type_folder_icon,
            R.string.key_diy_parts_type_folder_frame, R.string.key_diy_parts_type_folder_text, R.string.key_diy_parts_type_folder_indicator, R.string.key_diy_parts_type_clock, R.string.key_diy_parts_type_search, R.string.key_diy_parts_type_recommend
    };

    /** Integer preference keys, their copy targets and their default values. */
    public static final int[] intPrefKeyIds = new int[] {
            R.string.key_parts_type_icon_size, R.string.key_parts_type_dock_icon_size, R.string.key_parts_type_drawer_icon_size, R.string.key_parts_type_folder_icon_size, R.string.key_parts_type_text_color, R.string.key_parts_type_text_background, R.string.key_parts_type_text_background_transparency,
            R.string.key_parts_type_dock_text_color, R.string.key_parts_type_drawer_text_color, R.string.key_parts_type_menu_text_color, R.string.key_parts_type_folder_text_color
    };

    /**
     * Parallel to intPrefKeyIds and intPrefDefaultResIds, 11 entries each. applyPreferences walks
     * all three by the length of intPrefKeyIds, so a new integer setting needs an entry at the
     * same index in every one; the same holds for partIdResources and partPrefIdResources, 27
     * entries each.
     */
    public static final int[] intPrefTargetIds = new int[] {
            R.string.key_diy_parts_type_icon_size, R.string.key_diy_parts_type_dock_icon_size, R.string.key_diy_parts_type_drawer_icon_size, R.string.key_diy_parts_type_folder_icon_size, R.string.key_diy_parts_type_text_color, R.string.key_diy_parts_type_text_background, R.string.key_diy_parts_type_text_background_transparency,
            R.string.key_diy_parts_type_dock_text_color, R.string.key_diy_parts_type_drawer_text_color, R.string.key_diy_parts_type_menu_text_color, R.string.key_diy_parts_type_folder_text_color
    };

    /**
     * These are integer resource ids read through getResources().getInteger, not the values
     * themselves. For example, the first four entries give every icon-size target the same default
     * rate.
     */
    public static final int[] intPrefDefaultResIds = new int[] {
            R.integer.default_icon_size_rate, R.integer.default_icon_size_rate, R.integer.default_icon_size_rate, R.integer.default_icon_size_rate, R.integer.default_custom_color, R.integer.default_custom_color, R.integer.default_label_background_alpha,
            R.integer.default_custom_color, R.integer.default_custom_color, R.integer.default_custom_color, R.integer.default_custom_color
    };

    /** Background preference keys, their copy targets and their default values. */
    public static final int[] diyBackgroundIds = new int[]{
            R.string.key_parts_type_drawer_background_outside
    };

    /**
     * Index-matched with diyBackgroundIds and diyBackgroundDefaults. applyPreferences finds the
     * drawer-outside entry by comparing the key itself, not by its position.
     */
    public static final int[] diyBackgroundCheckIds = new int[]{
            R.string.key_diy_parts_type_drawer_background_outside
    };

    /**
     * A bool resource id used as the fallback when the source key was never written.
     */
    public static final int[] diyBackgroundDefaults = new int[]{
            R.bool.diy_drawer_background_custom_default
    };

    /** Toggle preference keys, their temporary counterparts, defaults and event targets. */
    public static final int[] toggleKeyIds = new int[]{
            R.string.key_home_label_visible, R.string.key_screen_page_frame_show, R.string.key_03b7, R.string.key_dock_visible, R.string.text_wallpaper_key_0306, R.string.key_toggle_02ff, R.string.text_0304,
            R.string.key_dock_bar_frame_show, R.string.key_folder_page_text_show, R.string.key_toggle_0312, R.string.key_folder_page_frame_show, R.string.key_drawer_frame_show, R.string.key_toggle_030e, R.string.key_drawer_ad_visible,
            R.string.key_toggle_033b
    };

    /**
     * Working copies edited on the DIY screens. Entry i pairs with toggleKeyIds[i],
     * toggleDefaultIds[i] and toggleTargets[i], 15 entries each.
     */
    public static final int[] toggleAltKeyIds = new int[]{
            R.string.key_diy_screen_page_text_show, R.string.key_diy_screen_page_frame_show, R.string.key_diy_screen_page_indicator_show, R.string.key_diy_dock_bar_show, R.string.key_diy_dock_bar_wallpaper_show, R.string.key_diy_dock_bar_indicator_show, R.string.key_diy_visible_02c5,
            R.string.key_diy_dock_bar_frame_show, R.string.key_diy_folder_page_text_show, R.string.key_diy_folder_indicator_show, R.string.key_diy_folder_page_frame_show, R.string.key_diy_drawer_frame_show, R.string.key_diy_drawer_page_text_show, R.string.key_diy_drawer_indicator_show,
            R.string.key_diy_visible_02ce
    };

    /**
     * The same default serves both the saved key and its working copy, so two never-written keys
     * read as equal and trigger no event.
     */
    public static final int[] toggleDefaultIds = new int[]{
            R.bool.default_home_label_visible, R.bool.bool_002d, R.bool.screen_page_indicator_show_default, R.bool.dock_bar_show_default, R.bool.dock_bar_wallpaper_show_default, R.bool.dock_bar_indicator_show_default, R.bool.show_title,
            R.bool.default_diy_visible_0008, R.bool.folder_page_text_show_default, R.bool.folder_indicator_show_default, R.bool.default_diy_visible_0017, R.bool.default_diy_visible_000e, R.bool.default_diy_visible_0010, R.bool.drawer_indicator_show_default,
            R.bool.default_diy_visible_0025
    };

    /**
     * Each pair is (string resource name, int type). applyPreferences unpacks both with Integer
     * casts, so both elements must stay Integers. The entry at index 3 belongs to key_dock_visible
     * and is handled inline instead of going to the adapter.
     */
    public static final Pair[] toggleTargets = new Pair[]{
            new Pair(R.string.text, 1),
            new Pair(R.string.icon_frame, 1),
            new Pair(R.string.indicator, 1),
            new Pair(R.string.title_edit_drawer, 2),
            new Pair(R.string.background, 2),
            new Pair(R.string.indicator, 2),
            new Pair(R.string.text, 2),
            new Pair(R.string.icon_frame, 2),
            new Pair(R.string.text, 4),
            new Pair(R.string.indicator, 4),
            new Pair(R.string.icon_frame, 4),
            new Pair(R.string.icon_frame, 3),
            new Pair(R.string.text, 3),
            new Pair(R.string.indicator, 3),
            new Pair(R.string.icon_frame, 5)
    };

    /**
     * Together with wallpaperChanged, this decides whether leaving must first store the DIY
     * background or show the save dialog. All five of these fields survive recreation through
     * onSaveInstanceState and restoreOrReset.
     */
    public boolean backgroundBackupDone;

    /**
     * Comes from the start intent on a fresh start and from the bundle on recreation; both fall
     * back to R.integer.notch_wallpaper_target_default.
     */
    public int wallpaperChangeTarget;

    public boolean wallpaperChanged;

    /**
     * On Android 15 and later, showDiyFragment runs the background task only when wallpaperChanged
     * is set and this flag is not.
     */
    public boolean systemWallpaperChanged;

    /**
     * While false, showExitDialog may return or finish without asking; see the cases there.
     */
    public boolean partsChanged;

    /** Whether the launcher itself started DIY (its wallpaper card then asks for the target screen). */
    public boolean isActionFromSelf() {
        return getIntent().getBooleanExtra("actionFromSelf", false);
    }

    /** Whether the start already names the wallpaper's target screen. */
    public boolean isContainWallPaperChangeTargetInIntent() {
        // Checks only that the extra is present; any value counts.
        return getIntent() != null && getIntent().hasExtra("wallpaperChangeTarget");
    }

    /** Posts the initial part events. */
    public static void postInitialEvents() {
        // Item events go out for types 1, 2, 3, 5, then 4, and the RefreshEvent is posted only
        // after all five.
        BusProvider.getInstance().post(new ItemChangedEvent(1, 0));
        BusProvider.getInstance().post(new ItemChangedEvent(2, 0));
        BusProvider.getInstance().post(new ItemChangedEvent(3, 0));
        BusProvider.getInstance().post(new ItemChangedEvent(5, 0));
        BusProvider.getInstance().post(new ItemChangedEvent(4, 0));
        BusProvider.getInstance().post(new RefreshEvent());
    }

    /** Dialog window used. */
    public AlertDialog dialog;

    /** Disposable instances for asynchronous tasks. */
    public Disposable disposable;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context app = getApplicationContext();
        LauncherHelper.logEvent(app, R.string.event_category_launcher);
        setContentView(R.layout.activity_diy);
        setSupportActionBar(findViewById(R.id.toolBar));
        new ConfigHolder2(this).setFlag(false);
        // READ_EXTERNAL_STORAGE is checked only below Android 13; from 13 on the editor starts
        // without it. When the permission is missing, no fragment is attached here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            int granted = PackageManager.PERMISSION_GRANTED;
            String permission = "android.permission.READ_EXTERNAL_STORAGE";
            if (ContextCompat.checkSelfPermission(this, permission) == granted) {
                restoreOrReset(app, savedInstanceState);
                showDiyFragment();
            } else {
                // The grant result goes to the callback registered with permissionLauncher, not to
                // onRequestPermissionsResult.
                permissionLauncher.launch(permission, null);
            }
        } else {
            restoreOrReset(app, savedInstanceState);
            showDiyFragment();
        }
        Utf8Processor.addBackCallback(this, this, new MultiTypeHelper(this, 27));
    }

    public final void showDiyFragment() {
        final boolean actionFromSelf = getIntent().getBooleanExtra("actionFromSelf", false);
        // Attaches DiyFragment into R.id.fragment_container, tagged with its class name, and
        // passes the actionFromSelf extra to the launcher.
        new FragmentLauncher(this, actionFromSelf, 0).attach(getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.home.diy.DiyFragment");

        // Android 15 and later only: a wallpaper change made in the editor but not yet at system
        // level triggers BackgroundTask(this, 1) behind a loading event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (!systemWallpaperChanged && wallpaperChanged) {
                BusProvider.getInstance().post(new LoadingEvent(true));
                disposeSubscription();
                // Any earlier subscription is disposed first. The work runs on the io scheduler,
                // and RefreshTask observes its completion on the main thread.
                Completable task = Completable.fromCallable(new BackgroundTask(this, 1)).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                CompletableObserver observer = new RefreshTask(this);
                try {
                    // subscribe cannot declare checked exceptions. A NullPointerException is
                    // rethrown as is; any other Throwable is rethrown inside a
                    // NullPointerException whose cause is the original. The same pattern recurs at
                    // each subscribe below.
                    task.observeOn(scheduler).subscribe(observer);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
                }
            }
        }
    }

    public final void restoreOrReset(final Context app, final Bundle savedInstanceState) {
        // Restores from the bundle only when one exists and theme_being_changed is off. A theme
        // change in progress forces the fresh-start branch even on recreation.
        if ((savedInstanceState != null) && !PrefUtils.getBoolean(app, R.string.theme_being_changed_key, false)) {
            final Bundle bundle = savedInstanceState;

            backgroundBackupDone = BundleUtils.getBoolean("backgroundBackupComplete", false, bundle);
            wallpaperChangeTarget = BundleUtils.getInt("wallpaperChangeTarget", app.getResources().getInteger(R.integer.notch_wallpaper_target_default), bundle);
            wallpaperChanged = BundleUtils.getBoolean("wallpaperChanged", false, bundle);
            systemWallpaperChanged = BundleUtils.getBoolean("systemWallpaperChanged", false, bundle);
            partsChanged = BundleUtils.getBoolean("partsChanged", false, bundle);
        } else {
            // Fresh start: all flags are cleared and the working preferences are rebuilt through
            // applyPreferences(false), which does not back up the background.
            backgroundBackupDone = false;
            wallpaperChangeTarget = getIntent().getIntExtra("wallpaperChangeTarget", app.getResources().getInteger(R.integer.notch_wallpaper_target_default));
            wallpaperChanged = false;
            systemWallpaperChanged = false;
            partsChanged = false;
            applyPreferences(false);

            // Both flags are cleared only on a fresh start. onActivityResult sets wallpaper_stored
            // again after an image is picked, and onRestart finishes the editor while
            // theme_being_changed is on.
            PrefUtils.putBoolean(app, R.string.theme_being_changed_key, false);
            PrefUtils.putBoolean(app, R.string.wallpaper_stored_key, false);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
            WallpaperInfo info = wallpaperManager.getWallpaperInfo();
            // getWallpaperInfo returns null when the current wallpaper is not a live wallpaper.
            // Only then does SetupTask run on io, observed by TaggedDelegate.
            if (info == null) {
                disposeSubscription();
                Completable task = Completable.create(new SetupTask(this)).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                CompletableObserver observer = new TaggedDelegate(this, 21);
                try {
                    task.observeOn(scheduler).subscribe(observer);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
                }
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        int flags = ActivityViewUtils.FLAGS;
        // A destroyed instance does nothing. Otherwise a theme change in progress closes the
        // editor, and in every other case the back stack is popped through ActivityUtils.
        if (isDestroyed()) {
            return;
        }
        final Context app = getApplicationContext();
        if (PrefUtils.getBoolean(app, R.string.theme_being_changed_key, false)) {
            finish();
        } else {
            ActivityUtils.popBackStack(getSupportFragmentManager());
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves all state untouched. Only request code 1 is handled: the crop
        // started from onRequestPermissionsResult.
        if (resultCode == Activity.RESULT_CANCELED) return;
        switch (requestCode) {
            case 1:
                Context app = getApplicationContext();
                disposeSubscription();
                BusProvider.getInstance().post(new LoadingEvent(true));
                // The wallpaper is marked as stored before the task starts. AppHelper2 receives
                // the result Intent and runs on io, and SetupTask observes completion on the main
                // thread.
                PrefUtils.putBoolean(app, R.string.wallpaper_stored_key, true);
                Completable task = Completable.create(new AppHelper2(25, this, data)).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                CompletableObserver observer = new SetupTask(this);
                try {
                    task.observeOn(scheduler).subscribe(observer);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
                }
                break;
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreOrReset; a mismatch silently falls back to
        // the defaults there.
        outState.putBoolean("backgroundBackupComplete", backgroundBackupDone);
        outState.putInt("wallpaperChangeTarget", wallpaperChangeTarget);
        outState.putBoolean("wallpaperChanged", wallpaperChanged);
        outState.putBoolean("systemWallpaperChanged", systemWallpaperChanged);
        outState.putBoolean("partsChanged", partsChanged);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode,
                                                 final String[] permissions,
                                                 final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, does nothing. A single denial
        // also aborts, so every permission in the request must be granted.
        if (grantResults.length >= 1) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            Context app = getApplicationContext();
            switch (requestCode) {
                // Code 2 repeats the fresh-start path with a null bundle: flags are reset and
                // preferences copied again before the fragment is attached.
                case 2:
                    restoreOrReset(app, null);
                    showDiyFragment();
                    break;
                case 1:
                    // Code 1 passes the display's pixel width and height (for example 1080 and
                    // 2400) to build a crop intent. It reuses requestCode, so the crop result
                    // arrives in onActivityResult case 1.
                    DisplayInfo screenInfo = DisplayInfo.getInstance(app);
                    Intent i = ViewBitmapUtils.createCropIntentWithAspect(screenInfo.widthPixels, screenInfo.heightPixels);
                    Utf8Processor.startActivityForResultSafely(this, i, requestCode);
                    break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so its window does not outlive the activity; then
        // any running subscription is ended.
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        disposeSubscription();
    }

    public final void disposeSubscription() {
        // Can be called any number of times. A null or already-disposed disposable is skipped, and
        // the field is null afterwards.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposable = null;
    }

    /** Initializes DIY theme preferences. */
    public final void applyPreferences(final boolean named) {
        // Steps run in this order: copy part strings, copy integers, copy background flags, reset
        // differing toggles, optionally back up, then either refresh the drawer background or post
        // the initial events.
        Context app = getApplicationContext();
        for (int i = 0; i < partIdResources.length; i++) {
            int partId = partIdResources[i];
            int prefKey = partPrefIdResources[i];
            // A missing source value is read as null and passed on as null to the working key.
            String originalValue = PrefUtils.getString(app, partId, null);
            PrefUtils.putString(app, prefKey, originalValue);
        }
        for (int i = 0; i < intPrefKeyIds.length; i++) {
            int key = intPrefKeyIds[i];
            int target = intPrefTargetIds[i];
            // Example: an icon size that was never saved makes getInt return the value of
            // R.integer.default_icon_size_rate, and that value is written to the working key.
            int defaultValue = app.getResources().getInteger(intPrefDefaultResIds[i]);
            String prefKey = app.getString(key);
            int value = PreferenceHelper.getPrefs(app).getInt(prefKey, defaultValue);
            PrefUtils.putInt(app, target, value);
        }
        boolean requireDiyDrawerBackgroundUpdate = false;
        for (int i = 0; i < diyBackgroundIds.length; i++) {
            int key = diyBackgroundIds[i];
            int target = diyBackgroundCheckIds[i];
            boolean value = PrefUtils.getBoolean(app, key, diyBackgroundDefaults[i]);
            PrefUtils.putBoolean(app, target, value);

            // When the outside-drawer background is on, an asynchronous refresh is scheduled
            // below. When it is off, the stored diyDrawerBackground file under "background" is
            // deleted instead.
            if (diyBackgroundIds[i] == R.string.key_parts_type_drawer_background_outside) {
                if (value) {
                    requireDiyDrawerBackgroundUpdate = true;
                } else {
                    ActivityUtils.deleteFile(app, "background", "diyDrawerBackground");
                }
            }
        }
        for (int index = 0; index < toggleKeyIds.length; index++) {
            int key = toggleKeyIds[index];
            int defaultValue = toggleDefaultIds[index];
            boolean originalValue = PrefUtils.getBoolean(app, key, defaultValue);
            int tempKey = toggleAltKeyIds[index];
            boolean tempValue = PrefUtils.getBoolean(app, tempKey, defaultValue);
            // Only toggles whose working copy differs from the saved value are touched. Example:
            // key_home_label_visible true with key_diy_screen_page_text_show false sends (that
            // working key, true, type 1, R.string.text) to DiySelectAdapter.postSelectEvents.
            if (tempValue != originalValue) {
                Pair target = toggleTargets[index];
                int name = (Integer) target.first;
                int type = (Integer) target.second;
                // R.string.key_diy_dock_bar_show is this toggle's own entry in toggleAltKeyIds, so its working copy is
                // set back to the saved value.
                if (toggleKeyIds[index] == R.string.key_dock_visible) {
                    // This toggle is written and announced here instead of through the select adapter.
                    PrefUtils.putBoolean(app, R.string.key_diy_dock_bar_show, originalValue);
                    // Announces the restored value twice: as a state event for
                    // R.string.title_drawer with type 2, and as a panel visibility event.
                    BusProvider.getInstance().post(new DiyStateEvent(R.string.title_drawer, 2, originalValue));
                    BusProvider.getInstance().post(new PanelVisibilityEvent(originalValue));
                } else {
                    DiySelectAdapter.postSelectEvents(app, tempKey, originalValue, type, name);
                }
            }
        }
        // backupBackground receives false here, so this call never finishes the activity itself.
        if (named) backupBackground(false);
        // When the drawer background needs refreshing, RefreshTask runs on io and
        // LauncherMigrationHelper observes it. postInitialEvents is called only in the other
        // branch.
        if (requireDiyDrawerBackgroundUpdate) {
            Completable task = Completable.create(new RefreshTask(this)).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            CompletableObserver observer = new LauncherMigrationHelper(this);
            try {
                task.observeOn(scheduler).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
            }
        } else {
            postInitialEvents();
        }
    }

    public final void backupBackground(final boolean named) {
        boolean exit = true;
        // Storing is needed only when a backup was taken and the wallpaper changed afterwards. The
        // loading event is posted before the task, and EventLogger receives the named flag.
        if (backgroundBackupDone && wallpaperChanged) {
            // Stores the DIY background asynchronously.
            exit = false;
            BusProvider.getInstance().post(new LoadingEvent(true));
            disposeSubscription();
            Completable task = Completable.fromCallable(new BackgroundTask(this, 0)).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            CompletableObserver observer = new EventLogger(this, named, 2);
            try {
                task.observeOn(scheduler).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
            }
        }
        if (exit) {
            // Nothing to store, so the screen may close right away.
            if (named) {
                finish();
            }
        }
    }

    public final void showExitDialog(final boolean named) {
        // Cases: parts unchanged and named (the save-and-exit menu) returns without doing
        // anything. Parts unchanged, not named, and no backed-up wallpaper change finishes at
        // once. Every other case shows the dialog.
        if (!partsChanged) {
            if (named) {
                return;
            }
            if (!backgroundBackupDone || !wallpaperChanged) {
                // Nothing was changed, so the screen simply closes.
                finish();
                return;
            }
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        dialogBuilder.setTitle(R.string.dialog_title_save_and_exit);
        // OK hands named to ExitListener. Any earlier dialog is dismissed first, so the dialog
        // field always refers to the one on screen.
        dialogBuilder.setPositiveButton(android.R.string.ok, new ExitListener(this, named, 0));
        dialogBuilder.setNegativeButton(android.R.string.cancel, new CancelListener(4));
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        dialog = dialogBuilder.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The same menu resource is inflated into each DIY panel's toolbar in
        // AbstractDiySelectFragment.onCreateView.
        getMenuInflater().inflate(R.menu.menu_diy_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        Context app = getApplicationContext();
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation is not handled here; a BackEvent is posted for bus subscribers to
                // act on.
                BusProvider.getInstance().post(new BackEvent());
                return true;
            case R.id.action_detail:
                // Clears the theme flags, opens ThemeChangeActivity for this package in DIY-parts
                // mode, sets RESULT_OK and then finishes the editor.
                ThemeChangeActivity.resetThemeFlags(this);
                final Intent i = new Intent(app, ThemeChangeActivity.class);
                i.putExtra("OPEN_THEME_PACKAGE", getPackageName());
                i.putExtra("isThemeDiyParts", true);
                i.putExtra("actionGoHome", false);
                setResult(RESULT_OK, null);
                Utf8Processor.startActivitySafely(this, i, RESULT_OK);
                finish();
                return true;
            case R.id.saveAndExit:
                showExitDialog(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
