/*
 * Builds a new DetailFragment on every call. Its arguments are the theme id and campaign info read
 * from the holder's payload, plus the unique key given to the constructor.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.theme.DetailFragment;

public final class DetailFragmentFactory extends FragmentProvider {
    public final ActionClickListener2 holder;
    public final String uniqueKey;

    public DetailFragmentFactory(ActionClickListener2 holder, String uniqueKey) {
        this.holder = holder;
        this.uniqueKey = uniqueKey;
    }

    @Override
    public final Fragment createFragment() {
        Fragment fragment = new DetailFragment();
        Bundle bundle = new Bundle();
        // The payload must be an AdItem. It is read on every call, so each fragment gets the
        // payload's current theme values.
        bundle.putInt("id", ((AdItem) this.holder.payload).themeInfo.id);
        bundle.putString("uniqueKey", this.uniqueKey);
        bundle.putString("campaignInfo", ((AdItem) this.holder.payload).themeInfo.campaignInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
