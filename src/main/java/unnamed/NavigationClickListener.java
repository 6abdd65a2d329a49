package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.BusProvider;

/**
 * The DIY toolbar's navigation (up) button: posts BackEvent, as DiyActivity's home item does.
 */
public final class NavigationClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        BusProvider.getInstance().post(new BackEvent());
    }
}
