package jp.co.evbelio.android.launcher.dressup;

import android.content.Intent;
import android.view.View;

/** The parts screen's home button: back to this launcher's home. */
class BackHomeClickListener implements View.OnClickListener {
    private final DressupPartsActivity activity;

    BackHomeClickListener(DressupPartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(activity.getPackageName()));
        activity.finish();
    }
}
