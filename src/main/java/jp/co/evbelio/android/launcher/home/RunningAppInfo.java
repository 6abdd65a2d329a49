package jp.co.evbelio.android.launcher.home;

import android.graphics.drawable.Drawable;

/** A running app in the task manager: its label, icon, package and the activity its task shows. */
class RunningAppInfo {
    String label;
    Drawable icon;
    String packageName;
    String className;

    RunningAppInfo(HomeTaskManagerActivity activity) {
    }
}
