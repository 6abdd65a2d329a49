/*
 * Adds a mutable checked flag to a list dialog entry, which the checklist adapter reads and writes
 * as rows are toggled.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.graphics.drawable.Drawable;

import jp.co.evbelio.android.launcher.util.ListDialogItem;

public class SettingCheckListDialogItem extends ListDialogItem {

    public boolean checked;

    public SettingCheckListDialogItem(Drawable icon, String tag, String text, boolean checked) {
        super(icon, tag, text);
        this.checked = checked;
    }
}
