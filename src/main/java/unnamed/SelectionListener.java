package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.lang.ref.Reference;
import java.util.List;

/**
 * The DIY wallpaper picker's choice (kind 0): hands SET_WALLPAPER to the chosen app, as the
 * wallpaper screen's own picker does, and closes the dialog. Nothing happens once the activity is gone.
 */
public final class SelectionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Reference activityRef;
    public final List list;

    public SelectionListener(int kind, Reference activityRef, List list) {
        this.kind = kind;
        this.activityRef = activityRef;
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = (Activity) this.activityRef.get();
        if (ActivityViewUtils.isUnavailable(activity)) {
            return;
        }
        ResolveInfo info = (ResolveInfo) this.list.get(which);
        Intent setWallpaperIntent = new Intent();
        setWallpaperIntent.setPackage(info.activityInfo.packageName);
        setWallpaperIntent.setAction("android.intent.action.SET_WALLPAPER");
        Utf8Processor.startActivitySafely(activity, setWallpaperIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.dismiss();
    }
}
