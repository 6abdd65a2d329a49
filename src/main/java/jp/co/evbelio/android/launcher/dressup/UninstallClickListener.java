/*
 * A click listener that passes the activity it was built with to DressupPreviewActivity's static
 * uninstallCurrentTheme on each tap.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.view.View;

/** Asks to uninstall the theme shown. */
class UninstallClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    UninstallClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressupPreviewActivity.uninstallCurrentTheme(activity);
    }
}
