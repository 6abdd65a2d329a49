package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.SwipedAdGroup;

/**
 * What the drawer's small banner needs once it loads: the drawer, the swiped ad group the banner
 * goes in, the button under it, whether it animates in, and the drawer's root view. As the banner's
 * ViewListener it shows the button once the banner is shown, as AdSwipeListener does for the other ad.
 */
public final class ConfigCallbackHolder implements ViewListener {
    public Object fragment;
    public SwipedAdGroup group;
    public View swipeView;
    public boolean animate;
    public View container;

    @Override
    public final void showView(View view) {
        group.post(new AdSwipeTask(null, view, group, swipeView, animate, 0));
    }

    @Override
    public final void hideView(View view) {
    }

    @Override
    public final void releaseView(View view) {
    }
}
