/*
 * Click handler for the theme change screen's OK button that returns to the home activity and
 * closes this screen.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Intent;
import android.view.View;

import jp.co.evbelio.android.launcher.home.MainActivity;

/** ThemesChangeActivity's OK: back to the home, which shows the new theme. */
final class OkButtonClickListener implements View.OnClickListener {
    private final ThemesChangeActivity activity;

    OkButtonClickListener(ThemesChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // CLEAR_TOP finishes any activities above an existing home instance instead of stacking
        // another home on top.
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
