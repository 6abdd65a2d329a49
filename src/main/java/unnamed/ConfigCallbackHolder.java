package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.SwipedAdGroup;

/**
 * What the drawer's small banner needs once it loads: the drawer, the swiped ad group the banner
 * goes in, the button under it, whether it animates in, and the drawer's root view.
 */
public final class ConfigCallbackHolder {
    public Object fragment;
    public SwipedAdGroup group;
    public View swipeView;
    public boolean animate;
    public View container;
}
