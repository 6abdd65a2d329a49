package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.R;

/**
 * Builds a settings screen that needs a context to be made: kind 3 (SettingActivity's action 8,
 * tag "wd4") the threshold screen ResetPreferenceFragment.newInstance prepares from the device's
 * memory.
 */
public final class ContextFragmentOpener extends FragmentProvider {

    public final Context context;

    public final int kind;

    public ContextFragmentOpener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        return ResetPreferenceFragment.newInstance(this.context, R.xml.preferences_memory_release_notification, R.string.icon_packs_title);
    }

    /** Puts the fragment in the container, in place of what it held, under tag. */
    public void showFragment(FragmentManager fragmentManager, int containerId, String tag) {
        replaceFragment(fragmentManager, containerId, tag);
    }
}
