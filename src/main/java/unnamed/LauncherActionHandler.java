/*
 * A single handler class serves many unrelated launcher callbacks: RxJava mapping and completion,
 * back presses, activity results, ad loading, popup menus and preference changes. The constructor
 * stores an untyped target and a kind, and each callback casts target to the type it needs. apply,
 * release, onMenuItemClick and onPreferenceChange switch on kind to pick a branch. The other
 * callbacks ignore kind and assume one fixed target type. An instance must therefore be built with
 * the target that matches the interface it is registered through, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.ClipDescription;
import androidx.activity.result.ActivityResultCallback;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Surface;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.profile.ProfileEditFragment;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import jp.co.evbelio.android.launcher.R;

public final class LauncherActionHandler implements io.reactivex.rxjava3.functions.Function, Releasable, kotlin.jvm.functions.Function1, androidx.activity.result.ActivityResultCallback, androidx.preference.Preference.OnPreferenceChangeListener, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener, MessageDisplay, io.reactivex.rxjava3.core.CompletableObserver, com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback {
    /**
     * Its real type depends on the path taken. It is a BillingManager for apply kind 0, a Launcher
     * for release kind 2 and an ItemActionMenu for menu clicks of any kind but 10.
     */
    public final Object target;
    /**
     * Kinds not matched explicitly fall to each method's default branch, so several kinds share
     * one default.
     */
    public final int kind;

    public LauncherActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The Disposable is dropped, so this observer cannot cancel the completable it watches; only
     * onComplete and onError do work.
     */
    @Override
    public final void onSubscribe(final Disposable d) {
    }

    /**
     * Kind 0 maps each list element through a MultiTypeHandler of kind 3 over the BillingManager
     * and returns a Single of the results. Because concatMapSingle waits for each mapping before
     * starting the next, the output keeps input order. Every other kind treats the input as file
     * names and loads screenshot bitmaps.
     */
    @Override
    public final Object apply(final Object o) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            default: {
                final ArrayList<Bitmap> list = new ArrayList<>();
                // Loads from the last name to the first, using the context held in
                // SwitchTask2.second. A single failed load returns null for the whole batch rather
                // than a partial list.
                for (int i = ((List)o).size() - 1; i >= 0; --i) {
                    final Bitmap q = ActivityUtils.loadBitmap((Context)((SwitchTask2)target).second, "screenshots", (String)((List)o).get(i));
                    if (q == null) {
                        return null;
                    }
                    list.add(q);
                }
                // Reversing undoes the backwards loop, e.g. names [a, b, c] are loaded as c, b, a
                // and returned as [a, b, c].
                Collections.reverse((List<?>)list);
                return list;
            }
            case 0: {
                final List list = (List)o;
                final Observable source = Observable.fromIterable((Iterable)list);
                final MultiTypeHandler mapper = new MultiTypeHandler((BillingManager)target, 3);
                final Observable mapped = source.concatMapSingle(mapper);
                return mapped.toList();
            }
        }
    }

    /**
     * target is a TaggedHandler that wraps a PermissionSettingsFragment, and n is formatted into
     * toast_0290. No toast is shown when the fragment's activity is invalid.
     */
    @Override
    public final void showMessage(final int n) {
        final FragmentActivity activity = ((PermissionSettingsFragment)((TaggedHandler)target).target).getActivity();
        if (ActivityViewUtils.isInvalid(activity)) {
            return;
        }
        PrefUtils.showFormattedToast(activity.getApplicationContext(), R.string.toast_0290, n);
    }

    /**
     * Kind 2 hides the tutorial's web page on the Launcher. Every other kind runs the
     * SearchActivity back-navigation chain below and stops at the first step that applies.
     */
    @Override
    public final void release() {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 2: {
                final FragmentActivity activity = (Launcher)target;
                final int default_FLAGS = Launcher.DEFAULT_FLAGS;
                final Fragment f2 = activity.getSupportFragmentManager().findFragmentByTag("jp.co.evbelio.android.launcher.initialize.TutorialFragment");
                // Nothing happens if no TutorialFragment is found under that tag.
                if (f2 instanceof TutorialFragment) {
                    ((TutorialFragment)f2).hideWebFragment();
                }
                return;
            }
            default: {
                final SearchActivity searchActivity = (SearchActivity)target;
                final int default_STATE = SearchActivity.DEFAULT_STATE;
                final FragmentManager fragmentManager = searchActivity.getSupportFragmentManager();
                // First step: when a search page has at most one back-stack entry and no portal
                // fragment, back returns to the portal, rebuilt from the activity's current
                // intent.
                if (ActivityUtils.hasFragment(fragmentManager, "jp.co.evbelio.android.launcher.search.SearchFragment") && fragmentManager.getBackStackEntryCount() <= 1 && fragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.search.SearchPortalFragment") == null) {
                    searchActivity.showPortal(searchActivity.getIntent(), false);
                    return;
                }
                // Second step: while a result page is present, back walks the WebView history. It
                // returns even when there is no history or no view, so this step never pops the
                // result fragment or finishes the activity.
                if (ActivityUtils.hasFragment(fragmentManager, "jp.co.evbelio.android.launcher.search.SearchResultFragment")) {
                    final Fragment f = fragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.search.SearchResultFragment");
                    if (f != null && f.getView() != null) {
                        final WebView webView = (WebView)f.getView().findViewById(R.id.web_view);
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                    return;
                }
                final FragmentManager fragmentManager2 = searchActivity.getSupportFragmentManager();
                // Last steps: pop one back-stack entry if there is one; with an empty stack the
                // activity finishes.
                if (fragmentManager2.getBackStackEntryCount() >= 1) {
                    fragmentManager2.popBackStack();
                    return;
                }
                searchActivity.finish();
                return;
            }
        }
    }

    /** As the back callback (Utf8Processor.addBackCallback: Launcher kind 2, SearchActivity kind 19), release is what a back press runs. */
    @Override
    public final Object invoke(final Object callback) {
        release();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * pendingLauncherSetup is set before dispatching, so the flag is already true while request
     * code 5 is handled with the returned code and data.
     */
    @Override
    public final void onActivityResult(final Object o) {
        final androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult)o;
        final int default_VALUE = MainActivity.defaultValue;
        final MainActivity mainActivity = (MainActivity)this.target;
        mainActivity.pendingLauncherSetup = true;
        mainActivity.dispatchActivityResult(5, result.getResultCode(), result.getData());
    }

    /**
     * The error details are dropped. A CallbackTask of kind 23 wrapping this handler is posted to
     * the ThemeChangeActivity's mainHandler, so the follow-up runs on that handler's looper.
     */
    @Override
    public final void onAdFailedToLoad(final com.google.android.libraries.ads.mobile.sdk.common.LoadAdError adError) {
        ((ThemeChangeActivity)target).mainHandler.post((Runnable)new CallbackTask(this, 23));
    }

    /**
     * The loaded object is cast to InterstitialAdLauncher and passed with this handler to a
     * LoadedAdShowRunnable of kind 9 on the same mainHandler.
     */
    @Override
    public final void onAdLoaded(final Object o) {
        ((ThemeChangeActivity)target).mainHandler.post((Runnable)new LoadedAdShowRunnable(9, this, (InterstitialAdLauncher)o));
    }

    /**
     * The throwable is not shown; the user sees a generic message built from failed, load_data and
     * try_again. With no host activity the error is ignored.
     */
    @Override
    public final void onError(final Throwable t) {
        final Context context = ((ProfileEditFragment)target).getHostActivity();
        if (context == null) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        NodeUtils.showToast(applicationContext, AnimUtils.buildMessage(applicationContext, R.string.failed, R.string.load_data, R.string.try_again));
    }

    /**
     * Kind 10 serves the plus-icon editor's menu, and any other kind treats target as an
     * ItemActionMenu for a home item. The return value tells the popup whether the click was
     * handled.
     */
    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final int kind = this.kind;
        final Object target = this.target;
        boolean b = false;
        switch (kind) {
            case 10: {
                final PlusIconSelectFragment plusIconSelectFragment = (PlusIconSelectFragment)target;
                final int itemId = menuItem.getItemId();
                // The colour item opens a dialog holding a GridView of colours, whose columns,
                // padding and spacing come from resources. The ColorAdapter gets the background
                // colour key, the plus-icon colour array and pale_blue_a.
                if (itemId == R.id.plus_icon_color) {
                    final Context context = plusIconSelectFragment.getContext();
                    // With no context no dialog appears, yet true is still returned below.
                    if (context != null) {
                        final Resources resources = context.getResources();
                        final int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.space_large);
                        final int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.color_selector_spacing);
                        final int integer = resources.getInteger(R.integer.system_bar_background_column_num);
                        final ColorAdapter list = new ColorAdapter(context, context.getString(R.string.home_activity_background_color_key), R.array.plus_icon_background_colors, context.getColor(R.color.pale_blue_a));
                        final GridView view = new GridView(context);
                        view.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
                        view.setNumColumns(integer);
                        view.setHorizontalSpacing(dimensionPixelSize2);
                        view.setVerticalSpacing(dimensionPixelSize2);
                        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                        view.setGravity(Gravity.CENTER);
                        view.setAdapter(list);
                        view.setOnItemClickListener(new ColorPickListener(plusIconSelectFragment, list));
                        final ObfuscatedCodecHelper obfuscatedCodecHelper2 = new ObfuscatedCodecHelper(context, R.style.AppTheme_Dialog_Alert);
                        obfuscatedCodecHelper2.setTitle(R.string.plus_icon_background_color);
                        ((AlertDialogParams)obfuscatedCodecHelper2.data).view = view;
                        obfuscatedCodecHelper2.setNegativeButton(android.R.string.cancel, null);
                        plusIconSelectFragment.unusedHolder = obfuscatedCodecHelper2.show();
                    }
                } else {
                    // Ids other than colour and delete return false, so the popup treats them as
                    // unhandled.
                    if (itemId != R.id.plus_icon_delete) {
                        return b;
                    }
                    final BaseActivity a4 = plusIconSelectFragment.getHostActivity();
                    // Confirmation is asked only when a host activity exists and an icon key is
                    // selected; the OK button goes to a ConfirmClickListener of kind 1.
                    if (a4 != null && !TextUtils.isEmpty(plusIconSelectFragment.selectedKey)) {
                        final ObfuscatedCodecHelper obfuscatedCodecHelper3 = new ObfuscatedCodecHelper(a4, R.style.AppTheme_Dialog_Alert);
                        obfuscatedCodecHelper3.setMessage(R.string.plus_icon_delete_confirm);
                        obfuscatedCodecHelper3.setPositiveButton(android.R.string.ok, new ConfirmClickListener(plusIconSelectFragment, 1));
                        obfuscatedCodecHelper3.setNegativeButton(android.R.string.cancel, null);
                        obfuscatedCodecHelper3.show();
                    }
                }
                return true;
            }
            default: {
                menuItem.getTitle();
                final ItemActionMenu itemActionMenu = (ItemActionMenu)target;
                final PageDropTarget itemContext = itemActionMenu.target;
                final Item item = itemActionMenu.targetItem;
                final Reference activityRef = itemActionMenu.activityRef;
                final BaseActivity baseActivity = (BaseActivity)activityRef.get();
                // A dead activity returns false without dismissing the menu. Otherwise the menu is
                // dismissed before any action runs.
                if (!ActivityViewUtils.isInvalid(baseActivity)) {
                    itemActionMenu.dismiss();
                    switch (menuItem.getItemId()) {
                        case R.id.menu_app_info: {
                            if (item == null) {
                                break;
                            }
                            // The package defaults to the menu's target package. When the item's
                            // intent names a component whose class CacheDispatchHub maps to
                            // another component, that component's package is used instead. If
                            // there is no package, no settings screen opens.
                            final Intent h = Utf8Processor.parseIntentUri(item.getIntent());
                            String b2 = itemActionMenu.getTargetPackage();
                            if (h != null && h.getComponent() != null) {
                                final String className = h.getComponent().getClassName();
                                final ComponentName k = CacheDispatchHub.getInstance(itemActionMenu.context).getFirstComponent(className);
                                if (k != null) {
                                    b2 = k.getPackageName();
                                }
                            }
                            if (b2 != null) {
                                Utf8Processor.openAppSettings(baseActivity, b2);
                            }
                            break;
                        }
                        case R.id.menu_change_icon: {
                            // The activity reference is read and checked again before the event is
                            // logged and the icon chooser is built.
                            final BaseActivity baseActivity2 = (BaseActivity)activityRef.get();
                            if (ActivityViewUtils.isInvalid(baseActivity2)) {
                                break;
                            }
                            LauncherHelper.logEvent(baseActivity2.getApplicationContext(), R.string.event_00be);
                            final ObfuscatedCodecHelper obfuscatedCodecHelper = new ObfuscatedCodecHelper(baseActivity2, R.style.AppTheme_Dialog_Alert);
                            obfuscatedCodecHelper.setTitle(R.string.title_change_icon);
                            final String[] labels = itemActionMenu.labels;
                            final DialogClickHandler u = new DialogClickHandler(itemActionMenu, 10);
                            final AlertDialogParams params = (AlertDialogParams)obfuscatedCodecHelper.data;
                            // The chooser lists the menu's labels, and a pick goes to a
                            // DialogClickHandler of kind 10.
                            params.items = labels;
                            params.onClickListener = u;
                            itemActionMenu.clear();
                            itemActionMenu.dialog = obfuscatedCodecHelper.show();
                            break;
                        }
                        case R.id.menu_delete: {
                            // A missing title returns false even though the menu has already been
                            // dismissed.
                            if (item.getTitle() == null) {
                                return b;
                            }
                            itemActionMenu.handleTitle(item.getTitle());
                            break;
                        }
                        // Rename edits the entry for the drop target's uuid with
                        // containerFragmentName as the label; a null label returns false.
                        case R.id.menu_rename: {
                            final String label = itemActionMenu.containerFragmentName;
                            if (label == null) {
                                return b;
                            }
                            TitleEditFragment.launchEditor(baseActivity, itemContext.uuid, label);
                            break;
                        }
                        // The default-icon and theme-icon cases differ only in the flag given to
                        // IconLoadAction, which is false here and true below. The load runs on the
                        // io scheduler, and a ResultObserver of kind 0 receives the outcome on the
                        // main thread.
                        case R.id.use_default_icon: {
                            final IconLoader iconLoader2 = new IconLoader(baseActivity, itemContext.uuid, itemActionMenu.containerFragmentName);
                            final IconLoadAction bc3 = new IconLoadAction(iconLoader2, false);
                            final Completable singleObserverOn2 = Completable.create(bc3).subscribeOn(Schedulers.io());
                            final Scheduler a3 = AndroidSchedulers.mainThread();
                            final ResultObserver bc2Subscriber2 = new ResultObserver(iconLoader2, 0);
                            // The standard RxJava subscribe pattern: a NullPointerException passes
                            // through unchanged, and any other throwable becomes the cause of a
                            // new NullPointerException.
                            try {
                                singleObserverOn2.observeOn(a3).subscribe(bc2Subscriber2);
                                break;
                            }
                            catch (NullPointerException ex2) {
                                throw ex2;
                            }
                            catch (Throwable t2) {
                                throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(t2);
                            }
                        }
                        case R.id.use_theme_icon: {
                            final IconLoader iconLoader = new IconLoader(baseActivity, itemContext.uuid, itemActionMenu.containerFragmentName);
                            final IconLoadAction bc2 = new IconLoadAction(iconLoader, true);
                            final Completable singleObserverOn = Completable.create(bc2).subscribeOn(Schedulers.io());
                            final Scheduler a2 = AndroidSchedulers.mainThread();
                            final ResultObserver bc2Subscriber = new ResultObserver(iconLoader, 0);
                            try {
                                singleObserverOn.observeOn(a2).subscribe(bc2Subscriber);
                                break;
                            }
                            catch (NullPointerException ex) {
                                throw ex;
                            }
                            catch (Throwable t) {
                                throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(t);
                            }
                        }
                        case R.id.menu_open_package: {
                            if (item == null) {
                                break;
                            }
                            final String itemPackageName = Item.getItemPackageName(item);
                            if (itemPackageName != null) {
                                itemActionMenu.openPackage(itemPackageName);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Every id that reaches this point returns true, including unknown ids and the
                    // cases that stopped early on a null item or package.
                    b = true;
                }
                return b;
            }
        }
    }

    /**
     * The return value tells the preference whether to store the new value, and only kinds 22 and
     * 23 return true.
     */
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        final int kind = this.kind;
        boolean b2 = true;
        final Object target = this.target;
        switch (kind) {
            default: {
                // In the default kind, when a context exists, key_updated_screen is applied, the
                // ListPreference value is set directly and a confirmation toast is shown. False is
                // always returned, so the framework does not store the value a second time, and
                // with no context the change is dropped.
                final MultiPreferenceFragment settingsFragment = (MultiPreferenceFragment)target;
                final Context q = ContextUtils.getContext(settingsFragment);
                if (q != null) {
                    settingsFragment.applyTheme(R.string.key_updated_screen);
                    ((ListPreference)preference).setValue(o.toString());
                    NodeUtils.showToast(q, AnimUtils.formatString(q, R.string.set_format, R.string.the_list_setting));
                }
                return false;
            }
            case 23: {
                final boolean booleanValue = (Boolean)o;
                final AppearanceSettingsFragment toggleSettingsFragment = (AppearanceSettingsFragment)target;
                // Colour preferences are enabled only while the switch is off, so switching it on
                // disables them. key_0492 is then reported as changed.
                toggleSettingsFragment.setColorPreferencesEnabled(!booleanValue);
                toggleSettingsFragment.notifyPreferenceChanged(R.string.key_0492);
                return true;
            }
            case 22: {
                ((ResetPreferenceFragment)target).needReset = false;
                return true;
            }
            case 6: {
                final RingerModeSettingsFragment ringerModeSettingsFragment = (RingerModeSettingsFragment)target;
                // Kind 6 sets the box's checked state itself and always returns false, so the
                // framework never stores the value. Preferences of other types are ignored.
                if (preference instanceof CheckBoxPreference) {
                    final TwoStatePreference checkBoxPreference = (CheckBoxPreference)preference;
                    checkBoxPreference.setChecked((Boolean)o);
                    final boolean otherChecked = ((CheckBoxPreference)ringerModeSettingsFragment.findPreference(ringerModeSettingsFragment.getString(R.string.text_other_checked))).isChecked();
                    final boolean checked = checkBoxPreference.isChecked();
                    final Context activity = ringerModeSettingsFragment.getActivity();
                    if (activity == null) {
                        b2 = false;
                    }
                    else {
                        final int current = Settings.System.getInt(activity.getContentResolver(), "vibrate_when_ringing", 0);
                        // The icon reflects both boxes. The other box checked gives
                        // RINGER_MODE_NORMAL; otherwise this box checked gives
                        // RINGER_MODE_VIBRATE, and neither checked gives RINGER_MODE_SILENT.
                        if (otherChecked) {
                            ringerModeSettingsFragment.updateIcon(AudioManager.RINGER_MODE_NORMAL);
                        }
                        else if (checked) {
                            ringerModeSettingsFragment.updateIcon(AudioManager.RINGER_MODE_VIBRATE);
                        }
                        else {
                            ringerModeSettingsFragment.updateIcon(AudioManager.RINGER_MODE_SILENT);
                        }
                        // vibrate_when_ringing is written only when it disagrees with the box:
                        // stored 1 with the box unchecked writes 0, and stored 0 with the box
                        // checked writes 1. An agreeing value, or any other stored value, leaves
                        // b2 true and writes nothing.
                        if (current == 1 && !checked) {
                            b2 = Settings.System.putInt(activity.getContentResolver(), "vibrate_when_ringing", 0);
                        }
                        else if (current == 0 && checked) {
                            b2 = Settings.System.putInt(activity.getContentResolver(), "vibrate_when_ringing", 1);
                        }
                    }
                    // A missing activity or a failed write unchecks the box. The ringer state is
                    // resynced in every case.
                    if (!b2) {
                        checkBoxPreference.setChecked(false);
                    }
                    ringerModeSettingsFragment.syncRingerState();
                }
                return false;
            }
        }
    }

    @Override
    public final void onComplete() {
        // The ProfileEvent is posted before the host check, so it goes out even when the edit
        // fragment is outside a ProfileActivity and is not removed.
        BusProvider.getInstance().post(new ProfileEvent());
        final FragmentActivity a = ((ProfileEditFragment)target).getHostActivity();
        if (!(a instanceof ProfileActivity)) {
            return;
        }
        ActivityUtils.removeFragmentByTag(a.getSupportFragmentManager(), "jp.co.evbelio.android.launcher.profile.ProfileEditFragment");
    }
}
