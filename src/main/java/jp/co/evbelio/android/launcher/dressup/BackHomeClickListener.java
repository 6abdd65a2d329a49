/*
 * Sends the user to the device's home screen and then closes the theme parts screen.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.content.Intent;
import android.view.View;

/** Back to the home screen from the theme parts screen. */
class BackHomeClickListener implements View.OnClickListener {

    private final DressupPartsActivity activity;

    BackHomeClickListener(DressupPartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // NEW_TASK lets the home activity start in its own task; finish then removes this screen.
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        activity.finish();
    }
}
