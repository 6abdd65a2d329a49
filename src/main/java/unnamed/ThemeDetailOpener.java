package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.theme.DetailFragment;

/**
 * Opens the detail of the theme an ad-list item shows (ClickHandler2 type 7): its id and campaign
 * label, with the key that makes this launch's fragment tag distinct.
 */
public final class ThemeDetailOpener extends FragmentProvider {
    public final AdItem adItem;
    public final String uniqueKey;

    public ThemeDetailOpener(AdItem adItem, String uniqueKey) {
        this.adItem = adItem;
        this.uniqueKey = uniqueKey;
    }

    @Override
    public final Fragment createFragment() {
        Fragment fragment = new DetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("id", this.adItem.themeInfo.id);
        arguments.putString("uniqueKey", this.uniqueKey);
        arguments.putString("campaignInfo", this.adItem.themeInfo.campaignInfo);
        fragment.setArguments(arguments);
        return fragment;
    }
}
