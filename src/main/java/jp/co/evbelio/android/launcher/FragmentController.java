/*
 * Static helpers query, hide, pop and remove fragments by tag, and the nested abstract Shower adds
 * or reveals one tagged fragment. Shower's entry points all lead to show, whose transaction comes
 * from beginTransaction. That helper can hide the fragment under showTag and every fragment named
 * by a back stack entry. Entries are named with their fragment's tag, which is how entries map
 * back to fragments. The pop helpers log exceptions instead of throwing them.
 */
package jp.co.evbelio.android.launcher;

import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class FragmentController {

    public static final String TAG = FragmentController.class.getName();

    /**
     * True once one tag resolves to a fragment that is not hidden; unknown tags are skipped, so no
     * tags or only unknown ones give false.
     */
    public static boolean isShown(FragmentManager fm, String... tags) {
        Log.d(TAG);
        for (String tag : tags) {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment == null) {
                continue;
            }
            if (!fragment.isHidden()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pops asynchronously; an exception from the FragmentManager, such as the one raised after its
     * state is saved, is logged and swallowed.
     */
    public static void pop(FragmentManager fm) {
        Log.d(TAG);
        try {
            fm.popBackStack();
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    /**
     * The tagged fragment must exist and be visible, but the entry popped is the top one, not
     * necessarily the one for tag.
     */
    public static void pop(FragmentManager fm, String tag) {
        Log.d(TAG);
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null || fragment.isHidden()) {
            return;
        }
        try {
            fm.popBackStack();
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE empties the whole back stack.
     */
    public static void popAll(FragmentManager fm) {
        Log.d(TAG);
        try {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    /**
     * Only queues hides on the caller's transaction, which the caller must commit; missing or
     * already hidden fragments are skipped.
     */
    public static void hide(FragmentManager fm, FragmentTransaction ft, String... tags) {
        Log.d(TAG);
        for (String tag : tags) {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment == null || fragment.isHidden()) {
                continue;
            }
            ft.hide(fragment);
        }
    }

    public static void popBackStack(FragmentManager fm, String tag) {
        Log.d(TAG);
        if (fm.findFragmentByTag(tag) == null) {
            return;
        }
        try {
            // Pops the entry named tag and every entry above it.
            fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    public static void remove(FragmentManager fm, String tag) {
        Log.d(TAG);
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        // Its own committed transaction is not put on the back stack, so Back does not bring the
        // fragment back.
        FragmentTransaction ft = fm.beginTransaction();
        try {
            ft.remove(fragment);
            ft.commit();
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    public static abstract class Shower {

        public Shower() {
            Log.d(TAG);
        }

        /**
         * An empty back stack or a missing fragment means a first show: no back stack entry, no
         * animations (all -1), inclusive hiding. Otherwise restore runs.
         */
        public void initialize(FragmentManager fm, @IdRes int containerViewId, String tag) {
            Log.d(TAG);
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fm.getBackStackEntryCount() < 1 || fragment == null) {
                show(fm, containerViewId, tag, false, -1, -1, -1, -1, null, true);
                return;
            }
            restore(fm, fragment);
        }

        public void add(FragmentManager fm, @IdRes int containerViewId, String tag, int enter, int exit, int popEnter, int popExit, String showTag) {
            Log.d(TAG);
            // Defaults inclusive to true.
            add(fm, containerViewId, tag, enter, exit, popEnter, popExit, showTag, true);
        }

        public void add(FragmentManager fm, @IdRes int containerViewId, String tag, int enter, int exit, int popEnter, int popExit, String showTag, boolean inclusive) {
            Log.d(TAG);
            // Defaults addToBackStack to true.
            add(fm, containerViewId, tag, true, enter, exit, popEnter, popExit, showTag, inclusive);
        }

        public void add(FragmentManager fm, @IdRes int containerViewId, String tag, boolean addToBackStack, int enter, int exit, int popEnter, int popExit, String showTag, boolean inclusive) {
            Log.d(TAG);
            show(fm, containerViewId, tag, addToBackStack, enter, exit, popEnter, popExit, showTag, inclusive);
        }

        /**
         * No fragment: create one; present but not added: add the same instance again; added and
         * hidden: show it. Added and visible gets no transaction, so animations and hiding are
         * skipped.
         */
        private void show(FragmentManager fm, @IdRes int containerViewId, String tag, boolean addToBackStack, int enter, int exit, int popEnter, int popExit, String showTag, boolean inclusive) {
            Log.d(TAG);
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment == null || !fragment.isAdded()) {
                if (fragment == null) {
                    fragment = create();
                }
                FragmentTransaction ft = beginTransaction(fm, enter, exit, popEnter, popExit, showTag, inclusive);
                ft.add(containerViewId, fragment, tag);
                if (addToBackStack) {
                    ft.addToBackStack(tag);
                }
                ft.commit();
            } else if (fragment.isHidden()) {
                FragmentTransaction ft = beginTransaction(fm, enter, exit, popEnter, popExit, showTag, inclusive);
                ft.show(fragment);
                ft.commit();
            }
        }

        private void restore(FragmentManager fm, Fragment fragment) {
            Log.d(TAG);
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            // The bound stops one short of the entry count, so the top entry's fragment stays
            // visible: with three entries, indexes 0 and 1 are hidden, 2 is not.
            for (int i = 0, l = fm.getBackStackEntryCount() - 1; i < l; i++) {
                FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
                Fragment hidden = fm.findFragmentByTag(entry.getName());
                if (hidden == null || hidden.isHidden()) {
                    continue;
                }
                ft.hide(hidden);
            }
            ft.commit();
        }

        private FragmentTransaction beginTransaction(FragmentManager fm, int enter, int exit, int popEnter, int popExit, String showTag, boolean inclusive) {
            Log.d(TAG);
            FragmentTransaction ft = fm.beginTransaction();
            // All four ids must be non-negative; one -1, as initialize passes, keeps the default
            // transitions.
            if (enter > -1 && exit > -1 && popEnter > -1 && popExit > -1) {
                ft.setCustomAnimations(enter, exit, popEnter, popExit);
            }
            // Hides showTag's fragment and each back stack entry's fragment in the same commit
            // that adds or shows the new one.
            if (inclusive) {
                List<String> tags = new ArrayList<>();
                if (!TextUtils.isEmpty(showTag)) {
                    tags.add(showTag);
                }
                for (int i = 0, l = fm.getBackStackEntryCount(); i < l; i++) {
                    FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
                    if (entry == null) {
                        continue;
                    }
                    tags.add(entry.getName());
                }
                hide(fm, ft, tags.toArray(new String[tags.size()]));
            }
            return ft;
        }

        /**
         * Called only when no fragment has the tag; show adds the returned instance.
         */
        protected abstract Fragment create();

    }

}
