/*
 * Opens one of several link strings from the fragment's resources when a view is clicked. The
 * index fixed at construction picks the string, and the fragment both supplies the string and
 * opens it.
 */
package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.setting.SettingAboutFragment;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * onClick maps 0 to 4 each to its own string resource, and any other value, negative ones
     * included, falls to the default string.
     */
    public final int index;
    public final SettingAboutFragment fragment;


    public AboutClickListener(SettingAboutFragment settingAboutFragment, int i) {
        this.index = i;
        this.fragment = settingAboutFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.fragment.openLink(this.fragment.getString(R.string.url_about_0e2));
                return;
            case 1:
                this.fragment.openLink(this.fragment.getString(R.string.url_terms_of_use));
                return;
            case 2:
                this.fragment.openLink(this.fragment.getString(R.string.url_about_0e6));
                return;
            case 3:
                this.fragment.openLink(this.fragment.getString(R.string.url_privacy_policy));
                return;
            case 4:
                this.fragment.openLink(this.fragment.getString(R.string.url_about_0e9));
                return;
            default:
                this.fragment.openLink(this.fragment.getString(R.string.url_about_0e4));
                return;
        }
    }
}
