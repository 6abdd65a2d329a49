/*
 * Shows one page of stamps whose kind is set by the title resource id passed through newInstance.
 * History and theme titles inflate a grid frame whose root is the GridView and load items with
 * StampListLoader under the category "history" or "theme"; any other title inflates a list frame,
 * looks up the GridView by R.id.list and loads items with StampAppsTask. onStart does both the
 * loading and the grid setup, and the started flag is set there and cleared in onPause. A bus
 * event reruns onStart only while that flag is false.
 */
package jp.co.evbelio.android.launcher.old.home.deco;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.LinearLayout;

import jp.co.evbelio.android.launcher.R;

import unnamed.BundleUtils;
import unnamed.BusEvent;
import unnamed.StampGridClickListener;
import unnamed.ContextUtils;
import com.squareup.otto.Subscribe;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.PrefsFragment;
import unnamed.StampAppsTask;
import unnamed.StampListLoader;

public class StampsFragment extends PrefsFragment {

    public int titleId;
    public boolean started;

    public GridView gridView;

    public static final int NO_SELECTION = 0;

    /**
     * Selected and pressed items share one overlay colour, and every other state is transparent;
     * the WILD_CARD entry is added last because StateListDrawable uses the first state that
     * matches, so an earlier wildcard would hide the overlay.
     */
    public static StateListDrawable createSelectorDrawable (final Context context)
    {
        final StateListDrawable selectorDrawable = new StateListDrawable ();
        final ColorDrawable colorDrawable = new ColorDrawable (context.getColor (R.color.stamp_grid_item_bg_overlay));
        selectorDrawable.addState (new int [] { android.R.attr.state_selected }, colorDrawable);
        selectorDrawable.addState (new int [] { android.R.attr.state_pressed }, colorDrawable);
        selectorDrawable.addState(StateSet.WILD_CARD, new ColorDrawable (Color.TRANSPARENT));
        return selectorDrawable;
    }

    /** A stamp page for the tab whose title is titleId (read back in onCreateView). */
    public static StampsFragment newInstance (final int titleId)
    {
        final StampsFragment fragment = new StampsFragment ();
        final Bundle args = new Bundle ();
        args.putInt ("titleId", titleId);
        fragment.setArguments (args);
        return fragment;
    }

    @Override
    public final View onCreateView (final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final Bundle args = getArguments ();
        // With no argument the id falls back to NO_SELECTION (0), which equals neither title id,
        // so the list layout is chosen.
        this.titleId = BundleUtils.getInt ("titleId", NO_SELECTION, args);
        final View view;
        if ((this.titleId == R.string.label_deco_history)
                || (this.titleId == R.string.label_deco_theme)) {
             view = inflater.inflate (R.layout.stamp_grid_frame, container, false);
        } else {
            view = inflater.inflate (R.layout.stamp_list_frame, container, false);
        }
        return view;
    }

    @Override
    public final void onViewCreated (final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated (view, savedInstanceState);
        // Registered here and unregistered in onDestroyView.
        BusProvider.getInstance().register (this);
    }

    @Override
    public final void onDestroyView ()
    {
        BusProvider.getInstance().unregister (this);
        super.onDestroyView ();
    }

    @Override
    public final void onDestroy ()
    {
        super.onDestroy ();
    }

    @Override
    public final void onPause ()
    {
        super.onPause ();
        // The flag is cleared on pause rather than on stop, so a bus event that arrives while the
        // fragment is paused but still visible starts a reload through subscribe.
        this.started = false;
    }

    @Override
    public final void onStart ()
    {
        super.onStart ();
        this.started = true;
        final View root = getView ();
        // getView is null before onCreateView returns or after onDestroyView, and then nothing is
        // loaded or set up.
        if (root == null) {
            return;
        }
        final Context context = ContextUtils.getContext (this);
        if (context == null) {
            return;
        }
        if ((this.titleId == R.string.label_deco_history)
                || (this.titleId == R.string.label_deco_theme)) {
            // For these two titles the root of stamp_grid_frame is itself cast to GridView, so
            // that layout's root has to stay a GridView.
            this.gridView = (GridView) root;
        } else {
            this.gridView = (GridView) root.findViewById (R.id.list);
        }
        if ((this.titleId == R.string.label_deco_history)
                || (this.titleId == R.string.label_deco_theme)) {
            // The title decides which category string StampListLoader receives; for example,
            // label_deco_theme gives "theme".
            final String category = this.titleId == R.string.label_deco_history ? "history" : "theme";
            loadStamps (category);
        } else {
            final int iconHeight = context.getResources ().getDimensionPixelSize (R.dimen.stamp_list_item_icon_height);
            // The icon keeps full width and a fixed pixel height; these params and the padding go
            // to StampAppsTask along with the fragment.
            final LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, iconHeight);
            final int iconPadding = context.getResources ().getDimensionPixelSize (R.dimen.stamp_list_item_icon_padding);
            final Context activity = ContextUtils.getContext (this);
            if (activity != null) {
                new StampAppsTask (
                        this,
                        activity,
                        activity,
                        iconLayoutParams,
                        iconPadding
                ).execute ();
            }
        }
        // With AUTO_FIT the column count is whatever fits the fixed column width; for example, a
        // 1080 px grid with 200 px columns gets 5 columns, and STRETCH_SPACING_UNIFORM spreads the
        // leftover 80 px as spacing.
        this.gridView.setNumColumns (GridView.AUTO_FIT);
        final int columnWidth = getResources ().getDimensionPixelSize (R.dimen.stamp_grid_item_column_width);
        this.gridView.setColumnWidth (columnWidth);
        this.gridView.setStretchMode (GridView.STRETCH_SPACING_UNIFORM);
        // Integer division, so a 200 px column width gives 66 px of vertical spacing.
        this.gridView.setVerticalSpacing (columnWidth / 3);
        this.gridView.setOnItemClickListener (new StampGridClickListener (this, context));
    }

    public final void loadStamps (final String category)
    {
        final Context activity = ContextUtils.getContext (this);
        if (activity == null) {
            return;
        }
        new StampListLoader (
                this,
                activity,
                category,
                activity
        ).execute ();
    }

    public final void selectExclusive (final View selectedView)
    {
        // Nothing changes while the fragment has no context, such as when it is detached.
        if (ContextUtils.getContext (this) == null) {
            return;
        }
        final ViewParent parent = selectedView.getParent ();
        if (parent instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) parent;
            // Only the direct siblings of selectedView are touched, so at most one child of that
            // parent stays selected, which shows the selected overlay from createSelectorDrawable.
            for (int i = 0 ; i < viewGroup.getChildCount () ; ++i) {
                final View childView = viewGroup.getChildAt (i);
                if (childView == null) {
                    continue;
                }
                if (childView.equals (selectedView)) {
                    childView.setSelected (true);
                } else {
                    childView.setSelected (false);
                }
            }
        }
    }

    @Subscribe
    public void subscribe (final BusEvent e)
    {
        // Registration happens in onViewCreated, so an event that comes before the first onStart,
        // or after onPause, runs the whole onStart path again, including the reload.
        if (!this.started) {
            onStart ();
        }
    }
}
