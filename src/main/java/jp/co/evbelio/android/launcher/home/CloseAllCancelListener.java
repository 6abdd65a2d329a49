package jp.co.evbelio.android.launcher.home;

import android.content.DialogInterface;

/** "No" on the task manager's close-all question: closes the question, nothing ends. */
class CloseAllCancelListener implements DialogInterface.OnClickListener {

    CloseAllCancelListener(HomeTaskManagerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
