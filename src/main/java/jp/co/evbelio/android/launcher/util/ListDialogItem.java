package jp.co.evbelio.android.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a settings list dialog: an icon (may be null), the text shown and the tag the
 * choice is stored under.
 */
public class ListDialogItem {

    public final Drawable icon;
    public final String title;
    public final String tagName;

    public ListDialogItem(Drawable icon, String title, String tagName) {
        this.icon = icon;
        this.title = title;
        this.tagName = tagName;
    }

    /**
     * One row per activity, in the given order: its icon, its label and, as the tag, its
     * component ("package/class").
     */
    public static ArrayList<ListDialogItem> createListDialogItems(Context context, PackageManager pm,
            List<ResolveInfo> infoList) {
        final ArrayList<ListDialogItem> items = new ArrayList<ListDialogItem>();
        if (infoList == null) {
            return items;
        }
        for (ResolveInfo info : infoList) {
            final ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo == null) {
                continue;
            }
            final String tag = new ComponentName(activityInfo.packageName, activityInfo.name).flattenToString();
            items.add(new ListDialogItem(info.loadIcon(pm), String.valueOf(info.loadLabel(pm)), tag));
        }
        return items;
    }
}
