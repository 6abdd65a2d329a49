package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.home.edit.list.ListFragment;

/**
 * Opens an edit list over the home screen: the list of the given action (its title id), with the
 * plus-widget tool entry when asked.
 */
public final class HomeDialog extends FragmentProvider {
    public final int action;
    public final boolean showPlusWidget;

    public HomeDialog(int action, boolean showPlusWidget) {
        this.action = action;
        this.showPlusWidget = showPlusWidget;
    }

    @Override
    public Fragment createFragment() {
        final Bundle args = new Bundle();
        args.putInt("titleId", this.action);
        args.putBoolean("addedFragment", true);
        args.putBoolean("showPartOfPlusWidgetToTool", this.showPlusWidget);
        final ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
