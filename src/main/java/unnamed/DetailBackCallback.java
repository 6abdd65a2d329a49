package unnamed;

import androidx.activity.OnBackPressedCallback;

import jp.co.evbelio.android.launcher.theme.DetailFragment;

/**
 * Back on the detail screen while it holds earlier themes: the previous theme comes back. The
 * fragment enables it only while its back stack has entries.
 */
public final class DetailBackCallback extends OnBackPressedCallback {
    public final DetailFragment fragment;

    public DetailBackCallback(DetailFragment fragment) {
        super(!fragment.backStack.isEmpty());
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        fragment.restoreFromBackStack();
    }
}
