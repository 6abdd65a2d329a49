/*
 * Runs a one-shot global-layout callback for a DetailFragment, choosing its work from the mode
 * given at construction. In mode 0 it sizes the recycler view to a resource-defined fraction of
 * the fragment's view height, passes that height to a ThemeDetailAdapter, and then starts fetching
 * the theme detail. Any other mode scrolls the scroll view back to the top. Each branch
 * unregisters itself once it can act, so the work runs on a single layout pass.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.theme.DetailFragment;

public final class DetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DetailFragment detailFragment;
    /**
     * 0 selects the preview-sizing branch; any other value selects the scroll reset.
     */
    public final int mode;

    public DetailLayoutListener(DetailFragment detailFragment, int i) {
        this.mode = i;
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onGlobalLayout() {
        int i = this.mode;
        DetailFragment detailFragment = this.detailFragment;
        switch (i) {
            case 0:
                View view = detailFragment.getView();
                // While the view is missing or the fragment is hidden, the listener stays
                // registered, so a later layout pass tries again.
                if (view != null && !detailFragment.isHidden()) {
                    // Removing the listener before setLayoutParams keeps the layout pass that this
                    // change requests from running the listener again.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (detailFragment.getActivity() != null) {
                        View view2 = detailFragment.getView();
                        if (view2 != null) {
                            Context requireContext = detailFragment.requireContext();
                            RecyclerView recyclerView = (RecyclerView) view2.findViewById(R.id.recycler_view);
                            // The height is the view height times the fraction read from the
                            // string resource; for example, 1000 px × 0.4 rounds to 400.
                            int round = Math.round(
                                    view2.getHeight() * AnimUtils.getFloat(requireContext, R.string.theme_detail_preview_height));
                            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, round));
                            if (recyclerView.getAdapter() != null) {
                                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                // The adapter is given the same height so its items match the
                                // resized list.
                                if (adapter instanceof ThemeDetailAdapter) {
                                    ((ThemeDetailAdapter) adapter).previewHeight = round;
                                }
                            }
                        }
                    }
                    // The fetch still happens when the activity is gone, because the listener has
                    // already been removed.
                    detailFragment.fetchThemeDetail();
                    return;
                }
                return;
            default:
                View view3 = detailFragment.getView();
                if (view3 != null) {
                    // If the view is null, the listener stays registered until a layout pass where
                    // it exists.
                    view3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup viewGroup = (ViewGroup) view3.findViewById(R.id.scroll_view);
                    viewGroup.scrollTo(0, 0);
                    return;
                }
                return;
        }
    }
}
