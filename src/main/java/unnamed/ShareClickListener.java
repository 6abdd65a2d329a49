package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * A pick in the share chooser of Utf8Processor.showShareChooser: starts the picked app's activity
 * with the chooser's action, for the chooser's request code.
 */
public final class ShareClickListener implements DialogInterface.OnClickListener {

    public final List<ResolveInfo> items;
    public final Activity activity;
    public final String action;
    public final int requestCode;

    public ShareClickListener(List<ResolveInfo> items, Activity activity, String action, int requestCode) {
        this.items = items;
        this.activity = activity;
        this.action = action;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityInfo info = this.items.get(which).activityInfo;
        Intent intent = new Intent(this.action);
        intent.setClassName(info.packageName, info.name);
        try {
            this.activity.startActivityForResult(intent, this.requestCode);
        } catch (ActivityNotFoundException unused) {
        }
    }
}
