package jp.co.evbelio.android.launcher.home.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jp.co.evbelio.android.launcher.theme.ThemesActivity;

/** The tutorial's "dress up" button: opens the theme store and closes the tutorial. */
class TutorialDressupClickListener implements View.OnClickListener {

    private final Activity activity;

    TutorialDressupClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ThemesActivity.class));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
