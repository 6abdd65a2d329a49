/*
 * Fragment base that registers Clearables in its host's LifeCycle, remembers the keys it used and
 * removes just those when destroyed. Each resume also runs the new-arrival badge check for the
 * fragment's own tag: while the global shown flag is set, release targets naming that tag turn
 * their badge off, recompute the flag, reset cached badges and post events for affected items.
 * LifeCycle access returns null or does nothing when the host is destroyed or not a
 * LifeCycleActivity.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.home.badge.BadgeCache;
import jp.co.evbelio.android.launcher.home.badge.BadgeController;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class LifeCycleFragment extends Fragment {

    public static final String TAG = LifeCycleFragment.class.getName();

    /**
     * Keys this fragment registered; duplicates are harmless because a second remove of a key
     * finds nothing.
     */
    private final List<String> mKeys;

    public LifeCycleFragment() {
        Log.d(TAG, getClass().getName());
        mKeys = DesugarCollections.synchronizedList(new ArrayList<>());
    }

    public LifeCycle getLifeCycle() {
        LifeCycleActivity activity = getLifeCycleActivity();
        if (activity == null) return null;
        return activity.getLifeCycle();
    }

    public void putClearable(String key, Clearable clearable) {
        LifeCycleActivity activity = getLifeCycleActivity();
        // With no usable host nothing is stored and the key is not recorded.
        if (activity == null) return;
        activity.putClearable(key, clearable);
        mKeys.add(key);
    }

    public <T> T findClearable(Class<T> clazz) {
        LifeCycleActivity activity = getLifeCycleActivity();
        if (activity == null) return null;
        return activity.findClearable(clazz);
    }

    public LifeCycleActivity getLifeCycleActivity() {
        FragmentActivity activity = getActivity();
        if (ViewCompat.isDestroyed(activity) || !(activity instanceof LifeCycleActivity)) return null;
        return (LifeCycleActivity) activity;
    }

    /** The host when it is the app's BaseActivity and not destroyed, else null. */
    public unnamed.BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (ViewCompat.isDestroyed(activity) || !(activity instanceof unnamed.BaseActivity)) return null;
        return (unnamed.BaseActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        LifeCycleActivity activity = getLifeCycleActivity();
        if (activity == null) {
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        changeNewArrivalBadgeIfNecessary(applicationContext, getTag());
    }

    /**
     * Each release target reads badge/tag: for "b/t" and tag "t", badge b's shown key is set
     * false. Entries with fewer than two parts are skipped, and the loop continues after a match.
     */
    public static void changeNewArrivalBadgeIfNecessary(Context context, String tag) {
        Log.d(TAG);
        Resources resources = context.getResources();
        boolean shown = Pref.b(context, R.string.key_new_arrival_badge_shown, false);
        if (!shown) {
            return;
        }
        String[] targetTags = resources.getStringArray(R.array.key_new_arrival_badge_release_target_tags);
        for (String targetTag : targetTags) {
            String[] ss = targetTag.split("/");
            if (ss.length < 2) {
                continue;
            }
            if (TextUtils.equals(tag, ss[1])) {
                String key = BadgeController.getNewArrivalBadgeShownKey(context, ss[0]);
                if (key == null) {
                    continue;
                }
                Pref.set(context, key, false);
                // Runs right after the pref change so the global flag reflects badge b turning
                // off.
                changeNewArrivalShown(context);
                BadgeCache.getInstance().newArrivalBadges.clear();
                BadgeController.saveBadgeUpdateKey(context);
                // Item targets need three parts; for "b/p/q" the key joined from p and q gets a
                // zero-count event and the updated-menu flag.
                String[] targets = resources.getStringArray(R.array.key_new_arrival_badge_shown_item_targets);
                for (String t : targets) {
                    String[] keys = t.split("/");
                    if (keys.length < 3) {
                        continue;
                    }
                    if (TextUtils.equals(ss[0], keys[0])) {
                        String compositeKey = CompositeKey.join(keys[1], keys[2]);
                        BadgeController.saveUpdatedBadgeAppKey(context, compositeKey);
                        BusProvider.getInstance().post(new BadgeController.Event(compositeKey, 0, false));
                        Pref.set(context, R.string.key_updated_menu, true);
                    }
                }
                targets = resources.getStringArray(R.array.key_new_arrival_badge_shown_targets);
                for (String t : targets) {
                    String[] keys = t.split("/");
                    if (keys.length < 3) {
                        continue;
                    }
                    if (TextUtils.equals(ss[0], keys[0])) {
                        String unreadKey = keys[1];
                        // Exactly five parts append the fifth: "b/u/x/y/z" saves the key joined
                        // from u and z, while three or four parts save u alone.
                        if (keys.length == 5) {
                            unreadKey = CompositeKey.join(unreadKey, keys[4]);
                        }
                        BadgeController.saveUpdatedNewArrivalBadgeKey(context, unreadKey);
                    }
                }
                // Posted once per matched release target, after all its keys are saved.
                BusProvider.getInstance().post(new BadgeController.ModifiedNewArrivalBadgeEvent());
            }
        }
    }

    private static void changeNewArrivalShown(Context context) {
        Log.d(TAG);
        String[] keys = context.getResources().getStringArray(R.array.key_new_arrival_badge_shown_group);
        // True when any group key's pref is true; an empty group or all false sets the flag false.
        boolean shown = false;
        for (String key : keys) {
            if (Pref.b(context, key, false)) {
                shown = true;
                break;
            }
        }
        Pref.set(context, R.string.key_new_arrival_badge_shown, shown);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, getClass().getName());
        ViewCompat.unbindWithAllViews(getView());
        LifeCycleActivity activity = getLifeCycleActivity();
        // With an unusable host this returns early and mKeys is kept; otherwise removing through
        // LifeCycle clears each object.
        if (activity == null) return;
        LifeCycle lifeCycle = activity.getLifeCycle();
        for (String key : mKeys) {
            lifeCycle.remove(key);
        }
        mKeys.clear();
    }

}
