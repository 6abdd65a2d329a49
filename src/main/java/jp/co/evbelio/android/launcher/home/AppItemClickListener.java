package jp.co.evbelio.android.launcher.home;

import android.view.View;
import android.widget.AdapterView;

/** A tap on an app in the task manager: opens or ends it, as the mode says. */
class AppItemClickListener implements AdapterView.OnItemClickListener {

    private final HomeTaskManagerActivity activity;

    AppItemClickListener(HomeTaskManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeTaskManagerActivity.onAppSelected(activity, (RunningAppInfo) parent.getItemAtPosition(position));
    }
}
