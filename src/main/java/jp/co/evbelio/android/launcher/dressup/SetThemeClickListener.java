/*
 * Applies the previewed theme when its package is installed and otherwise opens the theme's store
 * page. On success it saves the choice and closes the preview with RESULT_OK.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

/** Sets the theme shown: an installed theme is applied and saved and the preview closes; else its store page opens. */
class SetThemeClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    SetThemeClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ThemeInfo theme = activity.currentTheme;
        if (theme == null) {
            return;
        }
        try {
            // getPackageInfo throws when the package is absent, which is how installation is
            // checked here.
            activity.getPackageManager().getPackageInfo(theme.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Same request code as the store button; the preview stays open.
            MarketClickListener.openMarket(activity, 12);
            return;
        }
        ThemeHelper.applyTheme(activity, theme.packageName);
        ThemeHelper.saveTheme(activity.getApplicationContext(), theme.packageName);
        // RESULT_OK tells the caller that a theme was set before the preview closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
