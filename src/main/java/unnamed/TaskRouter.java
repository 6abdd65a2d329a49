/*
 * Gathers many unrelated callbacks (Rx, billing, ads, menu, preference, view attach, back press)
 * in one class, and each one casts the shared target to the type it expects. An instance therefore
 * only works for the callbacks that match the object passed to the constructor, and calling any
 * other callback throws ClassCastException. The kind value is fixed at construction, while target
 * is public and can be replaced later.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import io.realm.Realm;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.billing.BillingException;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class TaskRouter implements kotlin.jvm.functions.Function1, com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback, Releasable, CompletableObserver, BillingClientStateListener, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener, CompletableOnSubscribe, ViewAttachCallback, Preference.OnPreferenceChangeListener, SingleOnSubscribe {
    public final int kind;
    /**
     * Most callbacks cast this to a different type, so it must match the callback the router is
     * registered for.
     */
    public Object target;
    public static TaskRouter instance;


    public TaskRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {

    }

    @Override
    public void subscribe(SingleEmitter callback) {
        // Emits the number of theme activities found for the menu's context, so subscribers get a
        // count rather than the list.
        Context ctx = ((ItemActionMenu) target).context;
        List<?> activities = AppHelper.queryThemeActivities(ctx);
        callback.onSuccess(activities.size());
    }

    @Override
    public void onViewAttached(View view) {
        // Unwraps two holders to reach the folder task. Posting to the container runs
        // DispatchRunnable later on the UI thread, not inside this attach callback.
        TaskRunner toolbar = (TaskRunner)target;
        FolderFragmentTask task = (FolderFragmentTask) toolbar.target;
        ViewGroup container = (ViewGroup) task.container;
        View rightItems = (View) task.rightItems;
        boolean animated = task.animated;
        container.post(new DispatchRunnable(task, (BaseActivity) ((RunnableTask2) task.folder).third, view, container, rightItems, animated));
    }

    @Override
    public void onViewDetached(View view) {

    }

    @Override
    public void onViewRecycled(View view) {

    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        Realm realm = null;
        // Locking RealmLocker.LOCK makes this delete wait for, and block, any other code that
        // synchronizes on the same object.
        synchronized (RealmLocker.LOCK) {
            try {
                realm = Realm.getDefaultInstance();
                String uuid = (String) ((DialogClickListener2) target).payload;
                // findFirst gives null when no History has this uuid. That case ends in a generic
                // error, and the early return still reaches finally, which closes the realm.
                History history = realm.where(History.class).equalTo("uuid", uuid).findFirst();
                if (history == null) {
                    emitter.onError(new Exception());
                    return;
                }
                // deleteFromRealm is only allowed inside a write transaction, so begin and commit
                // must surround it.
                realm.beginTransaction();
                history.deleteFromRealm();
                realm.commitTransaction();
                emitter.onComplete();
            } catch (Exception e) {
                // A transaction is open only if the failure came after beginTransaction and before
                // commit. Cancelling it keeps the realm from being closed mid-write.
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                emitter.onError(e);
            } finally {
                // Runs on success, on the missing-record return and on failure, so every instance
                // obtained here is closed.
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    @Override
    public void release() {
        // Back presses reach this method through invoke, so they also schedule the home fragment's
        // delayed check.
        HomeFragment homeFragment = (HomeFragment) target;
        homeFragment.scheduleDelayedCheck();
    }

    /** As the back callback (Utf8Processor.addBackCallback), release is what a back press runs. */
    @Override
    public Object invoke(Object callback) {
        release();
        return kotlin.Unit.INSTANCE;
    }

    /** Kind 3, the icon-set screen's rewarded ad load (ThemeDownloadCallback kind 0). */
    @Override
    public void onAdFailedToLoad(com.google.android.libraries.ads.mobile.sdk.common.LoadAdError error) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Whatever thread reports the failure, MainThreadTask kind 4 receives this router and the
        // error on the main looper's queue.
        handler.post(new MainThreadTask(4, this, error));
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // In Play Billing, response code 0 means OK; any other code fails the Completable with the
        // full result.
        int responseCode = result.getResponseCode();
        CompletableEmitter emitter = (CompletableEmitter) target;
        if (responseCode == 0) {
            emitter.onComplete();
            return;
        }
        // tryOnError does not route the error to the global handler when the subscriber has
        // already disposed, as it can after a later setup result.
        emitter.tryOnError(new BillingException(result));
    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    @Override
    public void onComplete() {
        // Builds an explicit intent for Launcher in this package. Its extras carry the settings
        // class name and a restart flag, and finish then closes the settings screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        SettingActivity activity = (SettingActivity) target;
        intent.setClassName(activity.getPackageName(), Launcher.class.getName());
        intent.putExtra("startupActivity", "jp.co.evbelio.android.launcher.setting.SettingActivity");
        intent.putExtra("restart", true);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(Throwable error) {
        SettingActivity activity = (SettingActivity) target;
        // A failed Completable sends control back to the activity's background task instead of
        // restarting the launcher.
        activity.runBackgroundTask();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ViewLongClickListener listener = (ViewLongClickListener) target;
        ListSource source = (ListSource) listener.payload;
        WidgetListAdapter adapter = (WidgetListAdapter) listener.host;
        // Handles only two menu ids: committed asks to confirm a delete, and checked opens the
        // profile editor for source.id. Both branches return false.
        int itemId = item.getItemId();
        if (itemId != R.id.committed) {
            if (itemId == R.id.checked) {
                String profileId = source.id;
                BaseActivity baseActivity = (BaseActivity) adapter.activityRef.get();
                // The activity comes from activityRef and may be gone, so nothing is shown unless
                // ActivityUtil reports it usable.
                if (!ActivityUtil.isUnavailable(baseActivity)) {
                    FragmentLoader launcher = new FragmentLoader(profileId, 0);
                    androidx.fragment.app.FragmentActivity activity = baseActivity;
                    launcher.show(activity.getSupportFragmentManager(), R.id.fragment_container,
                            "jp.co.evbelio.android.launcher.profile.ProfileEditFragment",
                            R.anim.memo_edit_enter, R.anim.memo_edit_exit,
                            R.anim.memo_edit_pop_enter, R.anim.memo_edit_pop_exit,
                            "jp.co.evbelio.android.launcher.profile.ProfileFragment");
                }
            }
        } else {
            BaseActivity baseActivity = (BaseActivity) adapter.activityRef.get();
            if (!ActivityUtil.isUnavailable(baseActivity)) {
                // The confirmation text is confirm_delete_item filled with source.detail.
                String message = adapter.appContext.getString(R.string.confirm_delete_item, new String[]{source.detail});
                ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(baseActivity, R.style.AppTheme_Dialog_Alert);
                ((AlertDialogParams)builder.data).message = message;
                // OK is wired as the neutral button; DialogClickListener2 kind 5 carries the
                // adapter and the item to delete.
                builder.setNeutralButton(android.R.string.ok, new DialogClickListener2(5, adapter, source));
                builder.setNegativeButton(android.R.string.cancel, null);
                adapter.clear();
                // The dialog is kept on the adapter, after clear() runs on it.
                adapter.dialog = builder.show();
            }
        }
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        AppearanceSettingsFragment fragment = (AppearanceSettingsFragment) target;
        // resetColors runs only while the fragment has a context, yet true is always returned so
        // the preference stores the new value.
        if (fragment.getContext() != null) {
            fragment.resetColors();
        }
        return true;
    }


}
