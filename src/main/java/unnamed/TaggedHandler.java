/*
 * Implements many callback interfaces in one class: target holds the object a callback acts on,
 * and kind picks the branch where a method has several. Each callback casts target to the type its
 * branch expects. The roles are memo or search refresh on Rx completion, screenshot saving from a
 * queue in onNext, bridging a Task into a continuation, acting on an item-action count,
 * preference-change logging and permission toggles, and back navigation in the themes screen. The
 * rollout assignment methods instead treat target as an ArrayList and lock on this instance. An
 * instance built for one role throws ClassCastException if another role's callback reaches it.
 */
package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Observer;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

// import androidx.compose.ui.platform.AndroidComposeView;  (only TaggedHandlerLibraries uses it)
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import jp.co.evbelio.android.launcher.memo.MemoListFragment;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.setting.ColorSelectorPreference;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.R;

/**
 * Shared callback implementation; {@code kind} selects which behaviour applies to {@code target}.
 */
// ActionCallback is CompletableObserver and TaskListener the Tasks OnCompleteListener (both already here); q9 is what AdPresenter.loadAdMobBanner takes (AdFinishCallback); ReleaseCallback the back callback (Function1, see invoke); onSuccess is a SingleObserver's and onPreferenceChange a Preference listener's (PermissionSettingsFragment, MultiPreferenceFragment); the other interfaces were library roles, now in TaggedHandlerLibraries. The class line as it was:
// public final class TaggedHandler implements ChildAccessor, ActionCallback, q9, EventDispatcher, EventListener2, DismissListener, OnCompleteListener, TaskListener, kr3, mm3, CompletableObserver, Observer, ViewAttachListener, Releasable, ReleaseCallback, LayoutCallback {
public final class TaggedHandler implements OnCompleteListener, CompletableObserver, Observer, Releasable, kotlin.jvm.functions.Function1, io.reactivex.rxjava3.core.SingleObserver, androidx.preference.Preference.OnPreferenceChangeListener {
    /**
     * Only onComplete() and onPreferenceChange branch on this; the other callbacks ignore it.
     */
    public final int kind;
    /**
     * Its type depends on the role: a fragment, CacheDispatchHub, ContinuationHandle,
     * ItemActionMenu, ThemesActivity, DialogClickListener2 or an ArrayList. It is not final, but
     * nothing here reassigns it.
     */
    public Object target;


    public TaggedHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    private void reset() {
    }

    private void onFailure(Throwable th) {
    }

    /**
     * Replaces the whole list and keeps at most the first 128 entries: 200 entries leave the first
     * 128 stored, and 5 entries are all stored. It returns addAll's result, so an empty list
     * yields false. It is synchronized on this instance together with getRolloutAssignments.
     */
    public synchronized boolean setRolloutAssignments(List list) {
        ((ArrayList) target).clear();
        if (list.size() > 128) {
            Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: 128", null);
            return ((ArrayList) target).addAll(list.subList(0, 128));
        }
        return ((ArrayList) target).addAll(list);
    }

    private void addDisposable(Disposable disposable) {
    }

    private void removeDisposable(Disposable disposable) {
    }

    private void clearDisposables(Disposable disposable) {
    }

    private void disposeAll(Disposable disposable) {
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 2: {
                final MemoListFragment fragment = (MemoListFragment) this.target;
                final HostActivity activity = fragment.getHostActivity();
                // Without a host activity, memos are not reloaded.
                if (activity != null) {
                    fragment.loadMemos(activity);
                }
                break;
            }
            case 13:
                break;
            default:
                ((SearchFragment) ((DialogClickListener2) this.target).target).refreshHistory(true);
                break;
        }
    }

    @Override
    public void onError(Throwable th) {
        int currentKind = this.kind;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        int currentKind = this.kind;
    }


    @Override
    public void onNext(Object o) {
        final BitmapEntry item = (BitmapEntry) o;
        final CacheDispatchHub handler = (CacheDispatchHub) this.target;
        ActivityUtils.saveBitmap((Context) handler.context, "screenshots", item.path, item.bitmap);
        item.bitmap.recycle();
        item.bitmap = null;
        // Requests a collection right after recycling; the runtime treats this only as a hint.
        System.gc();
        // Pending entries wait in the hub's tertiary deque. The next one is pushed to the
        // BehaviorSubject in quaternary and this call returns, so DeferredRunnable(4) is posted to
        // the main looper only once the queue is empty.
        final ArrayDeque pendingItems = (ArrayDeque) handler.tertiary;
        if (!pendingItems.isEmpty()) {
            final BitmapEntry next = (BitmapEntry) pendingItems.poll();
            if (next != null) {
                ((BehaviorSubject) handler.quaternary).onNext(next);
            }
            return;
        }
        new Handler(Looper.getMainLooper()).post(new DeferredRunnable(4));
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            default: {
                final ContinuationHandle continuation = (ContinuationHandle) this.target;
                final Exception exception = task.getException();
                if (exception == null) {
                    if (task.isCanceled()) {
                        continuation.cancel(null);
                    }
                    else {
                        continuation.resumeWith(task.getResult());
                    }
                }
                else {
                    continuation.resumeWith(new FailureResult(exception));
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        final Integer count = (Integer) o;
        final ItemActionMenu controller = (ItemActionMenu) this.target;
        final Context context = controller.context;
        PrefUtils.putIntPref(context, R.string.key_item_action_count, count);
        final int intValue = count;
        final Reference contextRef = controller.activityRef;
        final HostActivity activity = (HostActivity) contextRef.get();
        if (!ActivityUtil.isGone(activity)) {
            if (intValue > 0) {
                final String action = context.getString(R.string.action_icon_pack);
                Utf8Processor.showShareChooser((BaseActivity) activity, new Intent(action), R.string.icon_option_theme, 1);
                return;
            }
            // The reference is read again before the dialog is built.
            final HostActivity dialogActivity = (HostActivity) contextRef.get();
            if (!ActivityUtil.isGone(dialogActivity)) {
                final Object[] messageArgs = new Object[2];
                final Object[] titleArgs = new Object[1];
                // The theme title fills both messageArgs[0] and the single argument of
                // permission_dialog_part, whose result becomes messageArgs[1].
                messageArgs[0] = titleArgs[0] = context.getString(R.string.icon_option_theme);
                messageArgs[1] = context.getString(R.string.permission_dialog_part, titleArgs);
                final String message = context.getString(R.string.permission_dialog_message, messageArgs);
                final ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(dialogActivity, R.style.AppTheme_Dialog_Alert);
                builder.setTitle(R.string.icon_option_theme);
                ((AlertDialogParams) builder.data).message = message;
                builder.setPositiveButton(android.R.string.ok, new DialogActionDispatcher(6));
                // clear() runs before the new dialog is stored in controller.dialog.
                controller.clear();
                controller.dialog = builder.show();
                return;
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final boolean handled = true;
        // Although default is listed first, Java still matches cases 17 and 18. Any other kind
        // logs the key change for a MultiPreferenceFragment and accepts it.
        switch (this.kind) {
            default: {
                final Context context = ContextUtils.getContextOrNull((MultiPreferenceFragment) this.target);
                if (context != null) {
                    LauncherHelper.logEventWithResources(context, preference.getKey(), R.string.event_00a0, R.string.analytics_key_name);
                }
                return true;
            }
            case 17: {
                // Accepts the change only when the activity is still present and a
                // CheckBoxPreference receives a Boolean; every other case returns false.
                final PermissionSettingsFragment fragment = (PermissionSettingsFragment) this.target;
                final FragmentActivity activity = fragment.getActivity();
                if (!ActivityUtil.isGone(activity)) {
                    final Context applicationContext = activity.getApplicationContext();
                    if (preference instanceof CheckBoxPreference && newValue instanceof Boolean) {
                        final String key = preference.getKey();
                        final boolean checked = (Boolean) newValue;
                        ((CheckBoxPreference) preference).setChecked(checked);
                        if (checked) {
                            final Menu menu = fragment.menu;
                            // Checking the box shows the permission menu item when the menu exists
                            // and has items.
                            if (menu != null && menu.size() != 0) {
                                final MenuItem item = fragment.menu.findItem(R.id.menu_permission);
                                if (item != null) {
                                    item.setVisible(true);
                                }
                            }
                            // For this one key only, clearSubscriptions runs before a new
                            // ThemeChangeTask is stored in subscriptions. The task then runs with
                            // the stored count (0 when absent) and reports through
                            // LauncherActionHandler.showMessage.
                            if (TextUtils.equals(key, applicationContext.getString(R.string.key_permission_028f))) {
                                fragment.clearSubscriptions();
                                final ThemeChangeTask task = fragment.subscriptions = new ThemeChangeTask(activity);
                                final LauncherActionHandler listener = new LauncherActionHandler(this, 21);
                                final String countKey = applicationContext.getString(R.string.toast_0290);
                                task.execute(listener::showMessage, PrefUtils.prefs(applicationContext).getInt(countKey, 0));
                            }
                        }
                        else {
                            // Unchecking leaves the menu visibility to updatePermissionMenu.
                            fragment.updatePermissionMenu();
                        }
                        // Logged for both states; for example, checking sends the key with "true".
                        LauncherHelper.logEventWithExtra(applicationContext, applicationContext.getString(R.string.event_permission_switch), key, Boolean.toString(checked));
                        return handled;
                    }
                }
                return false;
            }
            case 18: {
                // Kind 18 logs the confirm-before-drop key whenever a context exists and always
                // accepts the change.
                final Context context = ContextUtils.getContextOrNull((SettingsFragment) this.target);
                if (context != null) {
                    LauncherHelper.logEventWithExtra(context, context.getString(R.string.event_00a0), context.getString(R.string.analytics_key_name), context.getString(R.string.key_confirm_before_drop));
                }
                return true;
            }
        }
    }

    /** As the back callback (Utf8Processor.addBackCallback, ThemesActivity kind 25), a back press runs release. */
    @Override
    public Object invoke(Object callback) {
        // The argument is ignored, and Unit is always returned.
        release();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void release() {
        final ThemesActivity themesActivity = (ThemesActivity) this.target;
        final DrawerLayout drawerLayout = themesActivity.drawerLayout;
        if (drawerLayout == null) {
            return;
        }
        final View drawer = drawerLayout;
        boolean open;
        if (drawer != null) {
            open = drawerLayout.isDrawerOpen(Gravity.START);
        }
        else {
            open = false;
        }
        if (open) {
            themesActivity.drawerLayout.closeDrawers();
            return;
        }
        final androidx.fragment.app.FragmentManager manager = themesActivity.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() >= 1) {
            manager.popBackStack();
            return;
        }
        themesActivity.finish();
    }

    public synchronized List getRolloutAssignments() {
        // Returns an unmodifiable copy, so later setRolloutAssignments calls do not change a list
        // already handed out.
        return Collections.unmodifiableList(new ArrayList<>((ArrayList) this.target));
    }


}
