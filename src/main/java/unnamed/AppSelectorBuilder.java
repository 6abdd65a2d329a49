package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.app.SelectAppFragment;

/**
 * Builds the SelectAppFragment that SelectAppFragment.showAppSelector opens, with its arguments:
 * the layout ("layoutId"), the title and the string filling it ("titleId", "titleSubId"), the
 * folder whose apps it shows ("parentKey") and whether choosing calls back
 * ("callSelectCallback").
 */
public final class AppSelectorBuilder extends FragmentProvider {
    public final int layoutId;
    public final int titleId;
    public final String parentKey;
    public final int titleSubId;
    public final boolean callSelectCallback;

    public AppSelectorBuilder(int layoutId, int titleId, String parentKey, int titleSubId, boolean callSelectCallback) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.parentKey = parentKey;
        this.titleSubId = titleSubId;
        this.callSelectCallback = callSelectCallback;
    }

    @Override
    public Fragment createFragment() {
        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        args.putInt("titleId", titleId);
        args.putString("parentKey", parentKey);
        args.putInt("titleSubId", titleSubId);
        args.putBoolean("callSelectCallback", callSelectCallback);
        SelectAppFragment fragment = new SelectAppFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
