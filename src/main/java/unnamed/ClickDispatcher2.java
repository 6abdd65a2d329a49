/*
 * One click listener shared by many screens. The kind given at construction picks a switch branch,
 * and the branch casts the target object to the type it expects, so a mismatched pair throws
 * ClassCastException on the first click rather than at construction. Branches open settings or
 * theme lists, show confirmation or choice dialogs, run animated fragment transactions, post bus
 * events, start a purchase flow or move a tutorial on. Most branches first check that a host
 * activity or context is still there, and otherwise return without effect. Kinds that have no case
 * here fall out of the switch and do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.app.SelectAppsFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;
import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseView;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.initialize.TutorialAdNoticeFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.memo.MemoActivity;
import jp.co.evbelio.android.launcher.old.home.deco.DecoStampsActivity;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.search.VoiceSearchController;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment;
import jp.co.evbelio.android.launcher.weather.WeatherFragment;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Bus;
import androidx.fragment.app.FragmentManager;
import jp.co.evbelio.android.launcher.R;

/**
 * Stateless apart from its two final fields, so one instance can be reused for repeated clicks on
 * the same view.
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick and never changes after construction.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the chosen branch: a WeakReference to a BaseActivity
     * for kind 0, a ClickAction for kind 1, a MultiTypeHolder for kind 25, and so on.
     */
    public final Object target;

    public ClickDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // Stays -1 when the tutorial fragment has no context. That matches none of the step values
        // tested in kind 20, so the click is then ignored.
        int step = -1;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The activity is held weakly, so get() can return null once it is gone. The
                // settings screen is opened only when isInvalid reports false for what came back.
                BaseActivity baseActivity = (BaseActivity) ((WeakReference) obj).get();
                if (!ActivityViewUtils.isInvalid(baseActivity)) {
                    Intent intent = new Intent(baseActivity, SettingActivity.class);
                    intent.putExtra("action", 5);
                    Utf8Processor.startActivitySafely(baseActivity, intent, -1);
                    return;
                }
                return;
            case 1:
                // Delegates the whole click to the ClickAction target.
                ClickAction clickAction = (ClickAction) obj;
                clickAction.perform();
                return;
            case 5:
                // Builds a notice dialog for the theme detail screen. The text is the download
                // notice, replaced by the apply notice when animateEnabled is set.
                ThemeDetailAdapter themeDetailAdapter = (ThemeDetailAdapter) obj;
                BaseActivity baseActivity2 = (BaseActivity) themeDetailAdapter.activityRef.get();
                if (!ActivityViewUtils.isInvalid(baseActivity2)) {
                    Resources resources = baseActivity2.getResources();
                    String string = resources.getString(R.string.theme_preview_notice_download);
                    if (themeDetailAdapter.animateEnabled) {
                        string = resources.getString(R.string.theme_preview_notice_apply);
                    }
                    ObfuscatedCodecHelper obfuscatedCodecHelper = new ObfuscatedCodecHelper(baseActivity2, R.style.AppTheme_Dialog_Alert);
                    ((AlertDialogParams) obfuscatedCodecHelper.data).message = string;
                    // OK is wired to DialogActionListener kind 3. Cancel gets no listener.
                    obfuscatedCodecHelper.setNeutralButton(android.R.string.ok, new DialogActionListener(3));
                    obfuscatedCodecHelper.setNegativeButton(android.R.string.cancel, null);
                    // clear() runs before the assignment below, so the adapter's dialog field ends
                    // up holding the dialog that was just shown.
                    themeDetailAdapter.clear();
                    themeDetailAdapter.dialog = obfuscatedCodecHelper.show();
                    return;
                }
                return;
            case 7:
                int memoState = MemoActivity.UNSET;
                MemoActivity memoActivity = (MemoActivity) obj;
                int utilsState = ActivityViewUtils.DEFAULT_STATE;
                // Opens the memo editor only while the activity is alive and no fragment with the
                // editor's tag exists yet, so repeated taps don't stack editors.
                if (!memoActivity.isDestroyed()) {
                    FragmentManager host = memoActivity.getSupportFragmentManager();
                    if (!ActivityUtils.hasFragment(host, "jp.co.evbelio.android.launcher.memo.MemoEditFragment")) {
                        // FragmentFactory kind 13 does the transaction into fragment_container
                        // with the memo edit animations. The last argument is the memo list
                        // fragment's tag.
                        new FragmentFactory(13).show(host, R.id.fragment_container, "jp.co.evbelio.android.launcher.memo.MemoEditFragment", R.anim.memo_edit_enter, R.anim.memo_edit_exit, R.anim.memo_edit_pop_enter, R.anim.memo_edit_pop_exit, "jp.co.evbelio.android.launcher.memo.MemoListFragment");
                        return;
                    }
                    return;
                }
                return;
            case 8:
                int releaseIndex = MemoryReleaseView.DEFAULT_INDEX;
                ((MemoryReleaseView) obj).openMemoryActivity();
                return;
            case 10:
                int profileFlags = ProfileActivity.defaultFlags;
                // Same transaction shape as kind 7, for the profile editor over the profile
                // fragment. It runs on every click, with no existing-fragment or destroyed check.
                new FragmentFactory(17).show(((ProfileActivity) obj).getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.profile.ProfileEditFragment", R.anim.memo_edit_enter, R.anim.memo_edit_exit, R.anim.memo_edit_pop_enter, R.anim.memo_edit_pop_exit, "jp.co.evbelio.android.launcher.profile.ProfileFragment");
                return;
            case 11:
                int recommendPage = RecommendView.DEFAULT_PAGE;
                RecommendView recommendView = (RecommendView) obj;
                // The context is found from the view itself. The two-item choice dialog is shown
                // only when the view's own context is a MainActivity that is not destroyed.
                Context context = ContextUtils.findContext(recommendView);
                if (context != null) {
                    // Items are ordered gallery first, then app. Anything that reads the chosen
                    // position depends on that order.
                    String[] items = new String[2];
                    Resources resources2 = context.getResources();
                    items[0] = resources2.getString(R.string.icon_option_gallery);
                    items[1] = resources2.getString(R.string.icon_option_app);
                    Context viewContext = recommendView.getContext();
                    if (viewContext instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) viewContext;
                        int utilsState2 = ActivityViewUtils.DEFAULT_STATE;
                        if (!mainActivity.isDestroyed()) {
                            ObfuscatedCodecHelper obfuscatedCodecHelper2 = new ObfuscatedCodecHelper(viewContext, R.style.AppTheme_Dialog_Alert);
                            // DialogClickListener2 kind 6 is given both the view and the context
                            // found above.
                            DialogClickListener2 dialogClickListener2 = new DialogClickListener2(6, recommendView, context);
                            AlertDialogParams alertDialogParams = (AlertDialogParams) obfuscatedCodecHelper2.data;
                            alertDialogParams.items = items;
                            alertDialogParams.onClickListener = dialogClickListener2;
                            recommendView.clear();
                            recommendView.dialog = obfuscatedCodecHelper2.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 13:
                SelectAppsFragment selectAppsFragment = (SelectAppsFragment) obj;
                androidx.fragment.app.FragmentActivity selectActivity = selectAppsFragment.getHostActivity();
                // Needs both a host activity and a created view. It then posts the selected keys
                // with the title id, and removes this fragment by its class-name tag.
                if (selectActivity != null && selectAppsFragment.getView() != null) {
                    Bus bus = BusProvider.getInstance();
                    int selectionType = selectAppsFragment.getTitleId();
                    HashMap hashMap = selectAppsFragment.selectedKeys;
                    bus.post(new CatalogEvent(hashMap, selectionType));
                    ActivityUtils.removeFragmentByTag(selectActivity.getSupportFragmentManager(), "jp.co.evbelio.android.launcher.app.SelectAppsFragment");
                    return;
                }
                return;
            case 14:
                androidx.fragment.app.FragmentActivity shuffleActivity = ((ShuffleAdFragment) obj).getHostActivity();
                if (shuffleActivity != null) {
                    androidx.fragment.app.FragmentManager fragmentManager = shuffleActivity.getSupportFragmentManager();
                    int utilsFlag = ActivityUtils.NONE;
                    // Any exception from popBackStack is caught and ignored, and the click simply
                    // ends.
                    try {
                        fragmentManager.popBackStack();
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else {
                    return;
                }
            case 15:
                StampAppsTask stampAppsTask = (StampAppsTask) obj;
                BaseActivity stampActivity = stampAppsTask.fragment.getHostActivity();
                if (stampActivity == null) {
                    return;
                }
                // Only a DecoStampsActivity host opens the theme list. The intent is built from
                // the task's stored context but launched from the host activity.
                if (stampActivity instanceof DecoStampsActivity) {
                    Context taskContext = stampAppsTask.context;
                    Intent intent2 = new Intent(taskContext, ThemesActivity.class);
                    intent2.putExtra("themeDisplayType", 3);
                    Utf8Processor.startActivitySafely(stampActivity, intent2, -1);
                    return;
                }
                return;
            case 16:
                int changeState = ThemeChangeActivity.DEFAULT_STATE;
                ((ThemeChangeActivity) obj).finish();
                return;
            case 18:
                Context noticeContext = ((TutorialAdNoticeFragment) obj).getHostActivity();
                // A purchase starts only when the host is the Launcher, its billing manager is
                // non-null, and the premium-billed preference reads false (false also when unset).
                if (noticeContext instanceof Launcher) {
                    Context applicationContext = noticeContext.getApplicationContext();
                    Launcher launcher = (Launcher) noticeContext;
                    // Wraps this dispatcher and the application context with selector 19. The
                    // holder is passed as the second argument of launchPurchaseFlow.
                    MultiTypeHolder holder = new MultiTypeHolder(this, applicationContext, false, 19);
                    Context applicationContext2 = launcher.getApplicationContext();
                    if (launcher.billingManager != null) {
                        int billingState = BillingManager.DEFAULT_STATE;
                        applicationContext2.getClass();
                        String string2 = applicationContext2.getString(R.string.key_user_premium_billed);
                        if (!PreferenceHelper.getPreferences(applicationContext2).getBoolean(string2, false)) {
                            // Set just before the purchase flow starts, and only on this path.
                            launcher.skipLeaveHint = true;
                            launcher.billingManager.launchPurchaseFlow(launcher, holder);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 19:
                TutorialFragment tutorialFragment = (TutorialFragment) obj;
                tutorialFragment.hideWebFragment();
                return;
            case 20:
                TutorialHomeFragment tutorialHomeFragment = (TutorialHomeFragment) obj;
                Context tutorialContext = tutorialHomeFragment.getContext();
                if (tutorialContext != null) {
                    step = PrefUtils.getInt(tutorialContext.getApplicationContext(), R.string.key_home_tutorial_step, 0);
                }
                // Only these eight step values act. For example, a stored step of 103 dismisses
                // the tutorial and then calls handleStep(103), while step 2, or -1 with no
                // context, leaves everything unchanged.
                if (step == 1 || step == 3 || step == 5 || step == 103 || step == 105 || step == 107 || step == 7 || step == 8) {
                    // dismissTutorial always runs before handleStep, and both use the same step
                    // value.
                    tutorialHomeFragment.dismissTutorial();
                    tutorialHomeFragment.handleStep(step);
                    return;
                }
                return;
            case 21:
                WallpaperDetailFragment wallpaperDetailFragment = (WallpaperDetailFragment) obj;
                BaseActivity wallpaperActivity = wallpaperDetailFragment.getHostActivity();
                if (wallpaperActivity == null) {
                    return;
                }
                // The wallpaper is applied only when the host is a WallpaperActivity.
                if (wallpaperActivity instanceof WallpaperActivity) {
                    wallpaperDetailFragment.applyWallpaperChange();
                    return;
                }
                return;
            case 22:
                ThemePreviewAdapter themePreviewAdapter = (ThemePreviewAdapter) obj;
                // With lowMemory set, no dialog is built and only a ThemeChangedEvent is posted.
                if (themePreviewAdapter.lowMemory) {
                    BusProvider.getInstance().post(new ThemeChangedEvent());
                    return;
                }
                BaseActivity baseActivity3 = (BaseActivity) themePreviewAdapter.activityRef.get();
                if (!ActivityViewUtils.isInvalid(baseActivity3)) {
                    Object[] objArr = new Object[1];
                    Resources resources3 = baseActivity3.getResources();
                    ObfuscatedCodecHelper obfuscatedCodecHelper3 = new ObfuscatedCodecHelper(baseActivity3, R.style.AppTheme_Dialog_Alert);
                    objArr[0] = resources3.getString(R.string.wallpaper);
                    // do_change is formatted with the wallpaper label as its single argument.
                    String string3 = resources3.getString(R.string.do_change, objArr);
                    ((AlertDialogParams) obfuscatedCodecHelper3.data).message = string3;
                    // OK is wired to DialogActionListener kind 7. As in kind 5, clear() comes
                    // before storing the shown dialog.
                    obfuscatedCodecHelper3.setNeutralButton(android.R.string.ok, new DialogActionListener(7));
                    obfuscatedCodecHelper3.setNegativeButton(android.R.string.cancel, null);
                    themePreviewAdapter.clear();
                    themePreviewAdapter.dialog = obfuscatedCodecHelper3.show();
                    return;
                }
                return;
            case 23:
                androidx.fragment.app.FragmentActivity weatherActivity = ((WeatherFragment) obj).getHostActivity();
                if (weatherActivity != null) {
                    // FragmentSwitcher kind 16 places the weather search fragment over the weather
                    // fragment, using the weather search animations.
                    new FragmentSwitcher(16).show(weatherActivity.getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.weather.WeatherSearchFragment", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter, R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.weather.WeatherFragment");
                    return;
                }
                return;
            case 24:
                BaseActivity searchActivity = ((WeatherSearchFragment) obj).getHostActivity();
                if (searchActivity != null) {
                    // Voice recognition is started from the host activity and skipped when the
                    // fragment is detached.
                    VoiceSearchController.startRecognizer(searchActivity);
                    return;
                }
                return;
            case 25:
                MultiTypeHolder hs2 = (MultiTypeHolder) obj;
                // The holder carries the context as primary and the search fragment as secondary.
                Context b1 = (Context) hs2.primary;
                WeatherSearchFragment c = (WeatherSearchFragment) hs2.secondary;
                BaseActivity resultActivity = c.getHostActivity();
                if (resultActivity == null) {
                    return;
                }
                if (c.getView() != null) {
                    // The clicked view must be a TextView; its text becomes the chosen location.
                    String location = ((TextView) view).getText().toString();
                    LauncherHelper.logEventWithResources(b1, location, R.string.event_00dd, R.string.event_00f4);
                    // This check must come before the write below. Whether a location was stored
                    // before decides how the screen closes.
                    boolean isEmpty = TextUtils.isEmpty(PrefUtils.getString(b1, R.string.latitude_longitude_key, null));
                    PrefUtils.putString(b1, c.getString(R.string.latitude_longitude_key), location);
                    // Posted only after the new location has been written.
                    BusProvider.getInstance().post(new RefreshEvent());
                    // If no location was stored before, the whole activity finishes. Otherwise
                    // only the search fragment is removed by its tag.
                    if (!isEmpty) {
                        ActivityUtils.removeFragmentByTag(resultActivity.getSupportFragmentManager(), "jp.co.evbelio.android.launcher.weather.WeatherSearchFragment");
                        return;
                    } else {
                        resultActivity.finish();
                        return;
                    }
                } else {
                    return;
                }
            case 26:
                SwipeTouchHandler re = (SwipeTouchHandler) obj;
                // A click while a tap is pending cancels that tap; otherwise the click does
                // nothing.
                if (re.tapPending) {
                    re.cancelPending();
                    return;
                }
                return;
            // (kind 27, the default case and the kind-28 constructor, FiveAd SDK copies: moved to ClickDispatcher2FiveAd)
        }
    }
}
