/*
 * Base class of the DIY selection panels. It inflates the subclass layout, makes the panel's
 * toolbar the host's action bar, and listens on the event bus only between onResume and onPause.
 * Each panel carries a "tag" argument that drives navigation. goBack pops the back stack up to and
 * including the fragment with that tag. handleVisibilityChange pops one entry when a panel whose
 * tag maps to tab 2 stops being visible. Both may post a DiyActionEvent first, so bus subscribers
 * learn of the move.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.AbstractSelectFragment;
import jp.co.evbelio.android.launcher.R;

import unnamed.ActivityUtils;
import unnamed.BundleUtils;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.HostActivity;
import unnamed.LauncherHelper;
import unnamed.NavigationClickListener;
import unnamed.DiyActionEvent;

public abstract class AbstractDiySelectFragment extends AbstractSelectFragment {

    public static final int NO_TAB = 0;

    /** Maps a fragment tag to its DIY tab, or -1 when the tag belongs to none. */
    public static int getTabIndex(final String tag) {
        // Prefixes are tested in this order, so a tag that starts with two of them gets the
        // earlier tab. Callers must pass a non-null tag, as handleVisibilityChange makes sure to
        // do.
        if (tag.startsWith(DiySelectFragment.homeTag)) return 1;
        if (tag.startsWith(DiySelectFragment.dockBarTag)) return 2;
        if (tag.startsWith(DiySelectFragment.drawerTag)) return 3;
        if (tag.startsWith(DiySelectFragment.folderTag)) return 4;
        if (tag.startsWith(DiySelectFragment.menuTag)) return 5;
        return -1;
    }

    public final String getDiyTag() {
        return BundleUtils.getString("tag", "jp.co.evbelio.android.launcher.home.diy.AbstractDiySelectFragment", getArguments());
    }

    /**
     * The first panel (the parts) asks the activity for the exit dialog and pops nothing; every other title
     * pops the back stack to the fragment named by its own tag, if that fragment exists.
     */
    public final void goBack() {
        // Hidden panels ignore back. Every back press that gets past the host check is logged as a
        // panel event before any branching.
        if (isHidden()) return;
        final Context activity = getHostActivity();
        if (activity == null) return;
        Context app = activity.getApplicationContext();
        LauncherHelper.logEvent(app, R.string.event_category_panel);
        final FragmentManager fm = getParentFragmentManager();
        int titleId = getTitleId();
        String targetTag;
        if (titleId == R.string.title_edit_drawer) {
            // Only DiyActivity offers the exit dialog; with any other host nothing happens.
            // showExitDialog(false) may finish the activity at once when nothing changed, and no
            // pop follows in this branch.
            if (!(activity instanceof DiyActivity)) return;
            ((DiyActivity) activity).showExitDialog(false);
            targetTag = null;
        } else if (titleId == R.string.title_folder_item_add
                || titleId == R.string.title_drawer
                || titleId == R.string.title_diy_app_selection
                || titleId == R.string.title_diy_drawer_shortcut
                || titleId == R.string.title_shortcut) {
            targetTag = getDiyTag();
            if (targetTag != null) {
                // For these five titles, subscribers get a DiyActionEvent carrying the title and
                // the tag before the pop.
                BusProvider.getInstance().post(new DiyActionEvent(0, titleId, 0, getDiyTag()));
            }
        } else {
            targetTag = getDiyTag();
        }
        if (targetTag != null) {
            int backStackFlags = FragmentManager.POP_BACK_STACK_INCLUSIVE;
            // The pop is skipped when no fragment has the tag. Any exception from popBackStack is
            // swallowed, so a failed pop just leaves the panel where it is.
            if (fm.findFragmentByTag(targetTag) != null) {
                try {
                    fm.popBackStack(targetTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception e) {
                    // Popping the back stack is best effort.
                }
            }
        }
    }

    public final void handleVisibilityChange(boolean isVisibleToUser) {
        if (isHidden()) return;
        final HostActivity activity = getHostActivity();
        if (activity == null) return;
        final String diyTag = getDiyTag();
        if (diyTag == null) return;
        // Only tab 2 reacts, and only when the panel becomes invisible. It posts a DiyActionEvent
        // with a zero title and then pops one back-stack entry.
        int tabIndex = getTabIndex(diyTag);
        if (tabIndex != 2) return;
        if (isVisibleToUser) return;
        BusProvider.getInstance().post(new DiyActionEvent(0, 0, 0, getDiyTag()));
        ActivityUtils.popBackStack(getParentFragmentManager());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        boolean attachToRoot = false;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, attachToRoot);

        final HostActivity activity = getHostActivity();
        if (activity == null) {
            return view;
        }

        // Subclass layouts without R.id.toolbar get no toolbar setup. The menu inflated here is
        // the same resource DiyActivity inflates into its options menu.
        Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_diy_activity);
            activity.setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new NavigationClickListener());
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with register in onResume, so bus events reach the panel only while it is resumed;
        // the navigation listener is also set again on each resume.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(new NavigationClickListener());
            }
        }
        BusProvider.getInstance().register(this);
    }
}
