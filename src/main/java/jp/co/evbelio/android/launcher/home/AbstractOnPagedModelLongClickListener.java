/*
 * Resolves a long-pressed view to a Realm model before passing it to subclasses. put installs this
 * listener on a view and records the view under a uuid as a weak reference. On a press that passed
 * the base class checks, the map is scanned for the entry whose live view equals the pressed view.
 * The model is then loaded by that uuid from a default Realm instance, which is closed afterwards,
 * and handed to the subclass onLongClick. clear drops all registrations, and a static helper shows
 * a lock notice with a shortcut into settings.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public abstract class AbstractOnPagedModelLongClickListener<T> extends AbstractOnPagedLongClickListener implements Clearable {
    public static final String TAG = AbstractOnPagedModelLongClickListener.class.getName();

    /**
     * Keyed by uuid, so a second put with the same uuid replaces the first view. Values are weak,
     * so cleared views are skipped during lookup.
     */
    @NonNull
    private final Map<String, WeakReference<View>> mRelations;

    public AbstractOnPagedModelLongClickListener(@NonNull WeakReference<LifeCycleActivity> activityReference) {
        super(activityReference);
        Log.d(TAG);
        mRelations = new HashMap<>();
    }

    @Override
    public boolean onLongClick(@NonNull LifeCycleActivity activity, @NonNull AbstractPagedView pagedView, @NonNull View v) {
        Log.d(TAG);
        String uuid = null;
        // The scan does not stop at a match; if one view is registered under several uuids, the
        // last one iterated wins, and HashMap order is unspecified.
        for (Map.Entry<String, WeakReference<View>> e : mRelations.entrySet()) {
            View pv = e.getValue().get();
            if (pv == null) {
                continue;
            }
            if (!pv.equals(v)) {
                continue;
            }
            uuid = e.getKey();
        }
        // No live registration matched this view, so the press is not consumed.
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        Realm realm = null;
        T m;
        try {
            realm = Realm.getDefaultInstance();
            // The result is used after the finally block closes the Realm, so it must not depend
            // on that instance staying open.
            m = loadImmutableModel(realm, uuid);
        } catch (Exception ex) {
            // Any load failure is logged and treated as an unhandled press.
            Log.e(TAG, ex);
            return false;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        if (m == null) {
            return false;
        }
        return onLongClick(activity, pagedView, v, m);
    }

    protected abstract T loadImmutableModel(@NonNull Realm realm, @NonNull String uuid);

    public abstract boolean onLongClick(@NonNull LifeCycleActivity activity, @NonNull AbstractPagedView pagedView, @NonNull View v, @NonNull T m);

    public void put(@NonNull String uuid, @NonNull View v) {
        Log.d(TAG);
        // Registering also makes this object the view's long-click listener, so callers need not
        // set it separately.
        v.setOnLongClickListener(this);
        mRelations.put(uuid, new WeakReference<>(v));
    }

    @Override
    public void clear() {
        Log.d(TAG);
        mRelations.clear();
    }

    public static void showHomeLockSnackBar(LifeCycleActivity activity, View v) {
        try {
            // The action may run later, so it reaches the activity through a weak reference and
            // checks that it is not destroyed before starting settings.
            WeakReference<LifeCycleActivity> weakReference = new WeakReference<>(activity);
            Snackbar snackbar = Snackbar.make(v, R.string.home_edit_is_locked, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LifeCycleActivity activity = weakReference.get();
                    if (ViewCompat.isDestroyed(activity)) {
                        return;
                    }
                    Intent intent = new Intent(activity, SettingActivity.class);
                    intent.putExtra("action", 5);
                    Starter.start(activity, intent);
                }
            });
            snackbar.show();
        } catch (Exception e) {
            // Failures while building or showing the Snackbar are only logged.
            Log.e(TAG, e);
        }
    }

}
