/*
 * ListPreference whose dialog lists theme rows from a ThemeAdapter instead of its own entries,
 * with a choice reported to the listener set by the owning activity. Both setters must be called
 * before the dialog opens. The positive button is removed, so tapping a row is the only way to
 * choose.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class DressupPartsListPreference extends ListPreference {
    private DialogInterface.OnClickListener choiceListener;
    private ThemeAdapter themeAdapter;
    public DressupPartsListPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    public final void setChoiceListener(final DialogInterface.OnClickListener value) {
        choiceListener = value;
    }
    public final void setThemeAdapter(final ThemeAdapter value) {
        themeAdapter = value;
    }
    @Override
    protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
        // The checked row is the value's index in entryValues, or -1, meaning no row, when the
        // value is not found. It marks the right theme only if entryValues follow the adapter's
        // order.
        builder.setSingleChoiceItems(themeAdapter, findIndexOfValue(getValue()), choiceListener);
        builder.setPositiveButton(null, null);
    }
}
