package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.setting.SettingAboutFragment;

/**
 * Each index opens its own link string. Any index outside 0 to 4 opens the default link.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final int index;
    public final SettingAboutFragment fragment;


    /**
     * The fragment comes first and the index second.
     */
    public AboutClickListener(SettingAboutFragment settingAboutFragment, int i) {
        this.index = i;
        this.fragment = settingAboutFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.fragment.openLink(this.fragment.getString(2131887842));
                return;
            case 1:
                this.fragment.openLink(this.fragment.getString(2131887847));
                return;
            case 2:
                this.fragment.openLink(this.fragment.getString(2131887846));
                return;
            case 3:
                this.fragment.openLink(this.fragment.getString(2131887845));
                return;
            case 4:
                this.fragment.openLink(this.fragment.getString(2131887849));
                return;
            default:
                this.fragment.openLink(this.fragment.getString(2131887844));
                return;
        }
    }
}
