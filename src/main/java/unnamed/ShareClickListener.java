/*
 * Turns the dialog's picked row index into an explicit launch. which indexes items, the picked
 * entry's package goes out as an extra, and the intent keeps the given action while setClass fixes
 * PacksActivity as its target, so the action alone does not choose where it goes.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

import jp.co.evbelio.android.launcher.PacksActivity;

/**
 * A pick in the icon-pack chooser of Utf8Processor.showShareChooser: PacksActivity shows the picked
 * pack's icons (target_package) and returns the chosen one, for the chooser's request code.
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
        // which must be a valid index into items, or get throws.
        ActivityInfo info = this.items.get(which).activityInfo;
        Intent intent = new Intent(this.action);
        intent.setClass(this.activity, PacksActivity.class);
        intent.putExtra("target_package", info.packageName);
        // If no activity can be started, the exception is swallowed and the pick does nothing, so
        // no result arrives for requestCode.
        try {
            this.activity.startActivityForResult(intent, this.requestCode);
        } catch (ActivityNotFoundException unused) {
        }
    }
}
