package jp.co.evbelio.android.launcher.home.tutorial;

import android.app.Activity;
import android.view.View;

/** The tutorial's "start" button: closes the tutorial, back to the home. */
class TutorialEnjoyClickListener implements View.OnClickListener {

    private final Activity activity;

    TutorialEnjoyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
