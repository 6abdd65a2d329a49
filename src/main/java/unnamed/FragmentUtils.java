package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Fragment-manager steps of the first-run setup (TutorialFragment). */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Removes the fragment added under the tag, if there is one. */
    public static void removeFragment(FragmentManager fragmentManager, String tag) {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** Pops every back-stack entry, back to the fragments the task started with. */
    public static void resetTask(FragmentManager fragmentManager) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
