package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a fragment into a container unless one with the same tag is already there. The fragment is
 * made by createFragment, by default the class named by the given class name.
 */
public class FragmentLoader {
    public final Object target;
    public final int kind;

    public FragmentLoader(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public Fragment createFragment(FragmentManager fragmentManager, String className) {
        return fragmentManager.getFragmentFactory().instantiate(Fragment.class.getClassLoader(), className);
    }

    /**
     * The tag is also the fragment's class name. No animation, no back stack entry.
     */
    public final void attachFragment(FragmentManager fragmentManager, int containerId, String tag) {
        attach(fragmentManager, containerId, tag, false, -1, -1, -1, -1, null, tag);
    }

    /**
     * Animations of -1 are left out. The entry goes on the back stack under the tag, so popping
     * the tag removes it.
     */
    public final void attachAnimatedFragment(FragmentManager fragmentManager, int containerId, String tag, int enter, int exit, int popEnter, int popExit, String className) {
        attach(fragmentManager, containerId, tag, true, enter, exit, popEnter, popExit, tag, className);
    }

    public final void attach(FragmentManager fragmentManager, int containerId, String tag, boolean addToBackStack, int enter, int exit, int popEnter, int popExit, String backStackName, String className) {
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (enter != -1 || exit != -1 || popEnter != -1 || popExit != -1) {
            transaction.setCustomAnimations(Math.max(enter, 0), Math.max(exit, 0), Math.max(popEnter, 0), Math.max(popExit, 0));
        }
        transaction.replace(containerId, createFragment(fragmentManager, className), tag);
        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }
}
