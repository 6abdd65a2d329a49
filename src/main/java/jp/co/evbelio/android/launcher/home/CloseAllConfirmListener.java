/*
 * A dialog button listener that calls OldHelpers.killBackgroundProcesses for each listed app's
 * package, using the application context. It then dismisses the dialog and calls the task
 * manager's refresh.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.DialogInterface;

import java.util.List;

/** "Yes" on the task manager's close-all question: ends every listed app, then shows the rest. */
class CloseAllConfirmListener implements DialogInterface.OnClickListener {

    private final HomeTaskManagerActivity activity;
    private final List<RunningAppInfo> apps;

    CloseAllConfirmListener(HomeTaskManagerActivity activity, List<RunningAppInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty list ends nothing, but the dialog still closes and refresh still runs.
        for (RunningAppInfo app : apps) {
            android.support.v4.app.OldHelpers.killBackgroundProcesses(activity.getApplicationContext(), app.packageName);
        }
        dialog.dismiss();
        activity.refresh();
    }
}
