package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts the fragment a subclass builds (createFragment) into a container under a tag: attached
 * once, replacing what is there, or shown with animations and an optional back-stack entry.
 */
public abstract class FragmentProvider {

    public abstract Fragment createFragment();

    /** Adds the fragment unless one with the tag exists; a detached one is attached again. */
    public void attach(FragmentManager fragmentManager, int containerId, String tag) {
        final Fragment existing = fragmentManager.findFragmentByTag(tag);
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (existing == null) {
            transaction.add(containerId, createFragment(), tag);
        } else if (existing.isDetached()) {
            transaction.attach(existing);
        } else {
            return;
        }
        transaction.commit();
    }

    public void replaceFragment(FragmentManager fragmentManager, int containerId, String tag) {
        fragmentManager.beginTransaction().replace(containerId, createFragment(), tag).commit();
    }

    /** Adds the fragment with the four animations and a back-stack entry (named by the tag) when backStackName is given. */
    public void show(FragmentManager fragmentManager, int containerId, String tag, int enter, int exit,
            int popEnter, int popExit, String backStackName) {
        show(fragmentManager, containerId, tag, false, enter, exit, popEnter, popExit, backStackName, false);
    }

    /** Adds the fragment with the four animations, a back-stack entry and, if asked, allowing state loss. */
    public void show(FragmentManager fragmentManager, int containerId, String tag, int enter, int exit,
            int popEnter, int popExit, String backStackName, boolean allowStateLoss) {
        show(fragmentManager, containerId, tag, false, enter, exit, popEnter, popExit, backStackName, allowStateLoss);
    }

    /**
     * replace: replace the container's fragment instead of adding on top; a back-stack entry, named
     * by the tag, is added when backStackName is given; allowStateLoss commits even after the state is saved.
     */
    public void show(FragmentManager fragmentManager, int containerId, String tag, boolean replace,
            int enter, int exit, int popEnter, int popExit, String backStackName, boolean allowStateLoss) {
        final FragmentTransaction transaction = beginTransaction(fragmentManager, enter, exit, popEnter, popExit);
        if (replace) {
            transaction.replace(containerId, createFragment(), tag);
        } else {
            transaction.add(containerId, createFragment(), tag);
        }
        if (backStackName != null) {
            // the entry is named by the fragment's tag: it is popped by that name (popFragment(tag),
            // popBackStack(tag)) and MainActivity.runWhenReady reads it
            transaction.addToBackStack(tag);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /** A transaction with the four animations; as FragmentController does, a -1 among them keeps the default transitions. */
    protected static FragmentTransaction beginTransaction(FragmentManager fragmentManager, int enter, int exit,
            int popEnter, int popExit) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (enter > -1 && exit > -1 && popEnter > -1 && popExit > -1) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        }
        return transaction;
    }
}
