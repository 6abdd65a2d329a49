package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.WebActivity;
import jp.co.evbelio.android.launcher.WebFragment;
import jp.co.evbelio.android.launcher.profile.ProfileEditFragment;

/**
 * Builds the fragment an activity shows in its container. Kind 0: the profile editor
 * (ProfileEditFragment) for the profile id given as host. Kind 10: WebActivity's page
 * (WebFragment), with the activity's url as the "url" argument.
 */
public final class FragmentLoader extends FragmentProvider {
    public final Object host;
    public final int kind;

    public FragmentLoader(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        switch (kind) {
            case 0:
                // TaskRouter's profile menu: the profile editor for the profile id in host.
                return ProfileEditFragment.newInstance((String) host);
            default: {
                WebFragment fragment = new WebFragment();
                Bundle arguments = new Bundle();
                arguments.putString("url", ((WebActivity) host).pageUrl);
                fragment.setArguments(arguments);
                return fragment;
            }
        }
    }
}
