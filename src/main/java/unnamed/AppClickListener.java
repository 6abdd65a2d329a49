/*
 * On a click, launches the home activity named by activityInfo as a new-task HOME intent through
 * Utf8Processor.startActivitySafely, then finishes the hosting activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * A home app row of HomeSelectActivity (kind 0): opens that home app and closes the list.
 */
public final class AppClickListener implements View.OnClickListener {

    public final int kind;

    public final Activity activity;

    public final Context context;

    public final ActivityInfo activityInfo;

    public AppClickListener(int kind, Activity activity, Context context, ActivityInfo activityInfo) {
        this.kind = kind;
        this.activity = activity;
        this.context = context;
        this.activityInfo = activityInfo;
    }

    @Override
    public final void onClick(View view) {
        // The intent names the exact package and class from activityInfo. NEW_TASK is needed when
        // the given context is not an activity, or the platform refuses the start.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setComponent(new ComponentName(this.activityInfo.packageName, this.activityInfo.name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utf8Processor.startActivitySafely(this.context, intent, -1);
        // finish runs after the launch call in every case, so the list closes whatever the launch
        // did.
        this.activity.finish();
    }
}
