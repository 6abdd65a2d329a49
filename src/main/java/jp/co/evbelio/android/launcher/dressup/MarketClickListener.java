/*
 * Opens the Play Store page of the theme shown in the preview. The page is started for a result so
 * the preview hears back when the user returns. The static helper is shared with
 * SetThemeClickListener's fallback.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.evbelio.android.plushome.lib.util.Logger;

/** Opens the theme's store page (for result 12, after which the theme is set when installed). */
class MarketClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    MarketClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    static void openMarket(DressupPreviewActivity activity, int requestCode) {
        // With no theme shown there is no package to open.
        if (activity.currentTheme == null) {
            return;
        }
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.currentTheme.packageName)), requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.e("DressupPreviewActivity", e);
        }
    }

    @Override
    public void onClick(View view) {
        // Uses request code 12, the same code SetThemeClickListener passes when the theme is not
        // installed.
        openMarket(activity, 12);
    }
}
