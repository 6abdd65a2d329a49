package jp.co.evbelio.android.launcher;

import android.view.View;

/**
 * The old home's "back to home" button (the drawer footer's): closes what is shown over the home
 * pages.
 */
final class HomeClickListener implements View.OnClickListener {

    private final LauncherMain activity;

    HomeClickListener(LauncherMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getHomeController().showHome(activity.getSupportFragmentManager());
    }
}
