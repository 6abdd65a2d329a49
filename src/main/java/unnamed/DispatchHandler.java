/*
 * Routes many unrelated UI and RxJava callbacks through one class: each callback casts target to
 * the type it needs, and the Rx observer methods also switch on kind. Kind 21 keeps a
 * DiyFragment's subscription and posts its folder items on completion, kind 22 shows a
 * load-failure toast on error, and kind 11 applies a loaded bitmap as blurred wallpaper. In
 * onSuccess, kinds other than 11 offer a choice among resolved wallpaper apps. The remaining
 * callbacks ignore kind: they sum notification counts per package, open location settings, refresh
 * preferences, handle a widget activity result, act on a launcher item's popup menu and title
 * tabs.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.preference.Preference;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.DecoTabFragment;

import org.json.JSONException;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import jp.co.evbelio.android.launcher.R;

/**
 * One class serves many callback interfaces. kind picks the role, and target must hold the type
 * that role casts to.
 */
// ActionCallback is CompletableObserver and ActionHandler3 PopupMenu's item-click listener (both already here); the other interfaces' members (media3 requests, page/command callbacks) moved to DispatchHandlerMedia3/Other. The class line as it was:
// public class DispatchHandler implements CompletableOnSubscribe, io.reactivex.rxjava3.functions.Function, OnChangeListener, Callback3, MaybeObserver, CompletableObserver, ActionCallback, SingleObserver, Listener4, ActionHandler3, Handler5, Listener5, Preference.OnPreferenceClickListener, androidx.activity.result.ActivityResultCallback, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
public class DispatchHandler implements CompletableOnSubscribe, io.reactivex.rxjava3.functions.Function, MaybeObserver, CompletableObserver, SingleObserver, Preference.OnPreferenceClickListener, androidx.activity.result.ActivityResultCallback, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    // Selects which of the shared callback roles this instance plays.
    public final int kind;
    /**
     * Cast on every callback to the type that callback expects, so a target that does not match
     * the role chosen by kind fails with ClassCastException only when that callback fires; the
     * field is not final and can be reassigned.
     */
    public Object target;

    public DispatchHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void addDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private final void clearDisposables(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private final void removeDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // Only kind 21 keeps the handle, on the DiyFragment's groupsDisposable field; kind 11 and
        // every other kind drop it.
        switch (this.kind) {
            case 11:
                break;
            case 21:
                ((DiyFragment) this.target).groupsDisposable = disposable;
                break;
            default:
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // In the Function role, target must be a List and obj is the notification whose count is
        // totalled.
        StatusBarNotification notification = (StatusBarNotification) obj;
        // Keeps list entries accepted first by a NotificationFilter built from this notification
        // and then by EntryFilter, maps each to an int with CountMapper and adds them up; for
        // example, two survivors mapping to 2 and 3 give 5, and no survivors give 0.
        int sum = ((List) this.target).stream().filter(new NotificationFilter(notification)).filter(new EntryFilter()).mapToInt(new CountMapper()).sum();
        // The result pairs the notification's package name with that total.
        return new Pair<>(notification.getPackageName(), sum);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = ContextUtils.getContextOrNull((DisplaySettingsFragment) this.target);
        // Without a Context, the click is reported as unhandled by returning false.
        if (context == null) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            // NEW_TASK lets the start succeed from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utf8Processor.startActivitySafely(context, intent, -1);
            return true;
        } catch (ActivityNotFoundException e) {
            NodeUtils.showMessage(context, R.string.location_settings_unavailable);
            return false;
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // Any exception from refreshPreferences is swallowed, so the emitter completes in every
        // case and never signals an error.
        try {
            ((PreferenceBaseFragment) this.target).refreshPreferences();
        } catch (Exception unused) {
        }
        emitter.onComplete();
    }

    @Override
    public void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
        EditFragment editFragment = (EditFragment) this.target;
        BaseActivity baseActivity = editFragment.getHostActivity();
        // Results that arrive while the host is not a MainActivity are ignored.
        if (baseActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) baseActivity;
            int resultCode = activityResult.getResultCode();
            // On a cancelled or failed result, the result data goes to deleteWidgetId and then
            // pickImage runs; nothing is dispatched.
            if (resultCode != Activity.RESULT_OK) {
                mainActivity.deleteWidgetId(activityResult.getData());
                editFragment.pickImage();
                return;
            }
            Context context = baseActivity.getApplicationContext();
            // Throws NullPointerException when the host activity has no intent; the intent itself
            // is not used.
            java.util.Objects.requireNonNull(baseActivity.getIntent());
            // Passes the grid span count, the touched column and row, the widget_photo_frame
            // string id and the result data on to dispatchAction.
            EditFragment.dispatchAction(context, editFragment.getSpanCount(), editFragment.touchedColIndex, editFragment.touchedRowIndex, R.string.widget_photo_frame, activityResult.getData());
        }
    }

    @Override
    public void onComplete() {
        // Only kind 21 acts: it posts a DiyThemeListEvent with the fragment's folderItems on the
        // shared bus, and only when they are non-null.
        switch (this.kind) {
            case 11:
                break;
            case 21: {
                DiyFragment diyFragment = (DiyFragment) this.target;
                if (diyFragment.folderItems == null) {
                    break;
                }
                BusProvider.getInstance().post(new DiyThemeListEvent(diyFragment.folderItems));
                break;
            }
            default: {
                // (a CompletionHandle's listener: moved to DispatchHandlerUnmade.onComplete)
                return;
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        // Only kind 22 reports the error; kinds 11, 21 and any other kind ignore it.
        switch (this.kind) {
            case 11:
            case 21:
                break;
            case 22: {
                String homeTag = DiySelectFragment.homeTag;
                Context context = ((DiySelectFragment) this.target).getHostActivity();
                // No toast is shown if the fragment has no host activity.
                if (context == null) {
                    break;
                }
                Context applicationContext = context.getApplicationContext();
                // Uses the application context and a message composed from the failed, load_list
                // and try_again strings.
                NodeUtils.showToast(applicationContext, AnimUtils.buildMessage(applicationContext, R.string.failed, R.string.load_list, R.string.try_again));
                break;
            }
            default:
                return;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getTitle();
        BaseItemMenu popupMenu = (BaseItemMenu) this.target;
        Item launcherItem = popupMenu.targetItem;
        // activityRef is weak, so the activity may be gone; isInvalid, the holder check and the
        // item check must all pass, or the click returns false as unhandled.
        BaseActivity activity = (BaseActivity) popupMenu.activityRef.get();
        if (!ActivityViewUtils.isInvalid(activity) && popupMenu.holder != null && launcherItem != null) {
            String itemPackageName = Item.getItemPackageName(launcherItem);
            // Items without a package name leave the menu open and return false.
            if (itemPackageName != null) {
                // The menu is dismissed before acting, so it closes for every handled item id.
                popupMenu.dismiss();
                int itemId = item.getItemId();
                if (itemId == R.id.menu_app_info) {
                    Utf8Processor.openAppSettings(activity, itemPackageName);
                    return true;
                }
                if (itemId == R.id.id_004d) {
                    Context applicationContext = activity.getApplicationContext();
                    String uuid = launcherItem.getUuid();
                    // Builds a RealmTransactionTask from the item's uuid and the application
                    // context, runs it on the io scheduler and delivers the outcome on the main
                    // thread to a ContextAction of kind 10.
                    RealmTransactionTask removalAction = new RealmTransactionTask(uuid, applicationContext);
                    io.reactivex.rxjava3.core.Completable completion = io.reactivex.rxjava3.core.Completable.create(removalAction).subscribeOn(Schedulers.io());
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    ContextAction contextCallback = new ContextAction(applicationContext, 10);
                    // subscribe may throw: a NullPointerException is rethrown as is, and any other
                    // throwable becomes the cause of a new NullPointerException so that it can
                    // leave this method, which declares no checked exceptions.
                    try {
                        completion.observeOn(mainScheduler).subscribe(contextCallback);
                        return true;
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable th) {
                        throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(th);
                    }
                }
                if (itemId == R.id.menu_open_package && launcherItem != null) {
                    popupMenu.openPackage(itemPackageName);
                }
                // Any other item id still counts as handled once the menu is dismissed.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 11 receives a Bitmap; every other kind receives a List of ResolveInfo.
        switch (this.kind) {
            case 11:
                Bitmap bitmap = (Bitmap) obj;
                BlurredFragment blurredFragment = (BlurredFragment) this.target;
                BaseActivity hostActivity = blurredFragment.getHostActivity();
                // The bitmap is dropped if the fragment has no host or is not added, or when no
                // blurred background view is found.
                if (hostActivity != null && blurredFragment.isAdded()) {
                    BlurredBackgroundView blurredBackgroundFrom = BlurredFragment.findBlurredBackground(hostActivity);
                    if (blurredBackgroundFrom != null) {
                        blurredBackgroundFrom.setWallpaper(bitmap);
                        // After the wallpaper is set, animateBlur runs on that view with the flag
                        // true.
                        blurredFragment.animateBlur(hostActivity.getApplicationContext(), blurredBackgroundFrom, true);
                        return;
                    }
                    return;
                }
                return;
            default:
                List<ResolveInfo> list = (List) obj;
                String homeTag = DiySelectFragment.homeTag;
                DiySelectFragment diySelectFragment = (DiySelectFragment) this.target;
                BaseActivity baseActivity = diySelectFragment.getHostActivity();
                // Without a host activity nothing happens, not even the result update below.
                if (baseActivity != null) {
                    Context applicationContext = baseActivity.getApplicationContext();
                    // An empty list skips the dialog but still sets systemWallpaperChanged and the
                    // OK result.
                    if (!list.isEmpty()) {
                        PackageManager packageManager = baseActivity.getPackageManager();
                        String[] strArr = new String[list.size()];
                        ArrayList arrayList = new ArrayList();
                        // Fills two parallel sequences by index: display labels and (package,
                        // activity class name) pairs, so entry 1 of the list yields strArr[1] and
                        // the second pair.
                        for (int i = 0; i < list.size(); i++) {
                            ResolveInfo resolveInfo = list.get(i);
                            strArr[i] = resolveInfo.activityInfo.loadLabel(packageManager).toString();
                            ActivityInfo activityInfo = resolveInfo.activityInfo;
                            androidx.core.util.Pair diyEditTarget = new androidx.core.util.Pair(activityInfo.packageName, activityInfo.name);
                            arrayList.add(diyEditTarget);
                        }
                        ObfuscatedCodecHelper dialogBuilder = new ObfuscatedCodecHelper(baseActivity, R.style.AppTheme_Dialog_Alert);
                        dialogBuilder.setMessage(R.string.wallpaper_app_choice);
                        SingleChoiceEntryAdapter entryAdapter = new SingleChoiceEntryAdapter(applicationContext, strArr, arrayList, 0);
                        WeakReference weakReference = new WeakReference(baseActivity);
                        // Item 0 starts selected, and the listener receives a weak reference to
                        // the activity and the original list.
                        dialogBuilder.setSingleChoiceItems(entryAdapter, 0, new SelectionListener(0, weakReference, list));
                        // The shown dialog is kept on the fragment's dialog field.
                        diySelectFragment.dialog = dialogBuilder.show();
                    }
                    ((DiyActivity) baseActivity).systemWallpaperChanged = true;
                    // Reports success with no result data.
                    baseActivity.setResult(Activity.RESULT_OK, null);
                    return;
                }
                return;
        }
    }

    @Override
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int i) {
        DecoTabFragment decoTabFragment = (DecoTabFragment) this.target;
        // Tab position i indexes TabPagerAdapter.titleResIds, so every position must lie within
        // that array; the title text is resolved through the fragment.
        tab.setText(decoTabFragment.getString(TabPagerAdapter.titleResIds[i]));
    }

}
