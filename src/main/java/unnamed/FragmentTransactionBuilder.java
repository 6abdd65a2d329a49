package unnamed;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.initialize.TutorialAdNoticeFragment;

/**
 * Builds the fragment of a first-run setup step for FragmentProvider's transactions. Index 13 is
 * the ad notice step that TutorialFragment adds after the tutorial.
 */
public final class FragmentTransactionBuilder extends FragmentProvider {

    public final int fragmentIndex;

    public FragmentTransactionBuilder(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    @Override
    public final Fragment createFragment() {
        return new TutorialAdNoticeFragment();
    }
}
