/*
 * Lets the user pick the package that supplies one theme part, the part being named by the
 * preference key. The dialog lists entries through ThemePartsAdapter when entryLabels is set, and
 * tapping an item commits it at once. A positive close stores the value, updates summary and icon
 * through resolveThemePart, posts an update event chosen by the key through ActivityTracker,
 * reloads ThemeManager and sets the updated-theme flag. Without entries or entry values the dialog
 * is replaced by a ShowPartsEvent.
 */
package jp.co.evbelio.android.launcher.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.ListPreference;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import java.util.List;

import jp.co.evbelio.android.launcher.ActivityTracker;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.ThemePartsAdapter;
import jp.co.evbelio.android.launcher.theme.ThemeManager;
import jp.co.evbelio.android.library.common.core.util.PreferenceUtils;

import unnamed.ContextUtils;

public class SettingThemePartsListPreference extends ListPreference {

    public static final String TAG = SettingThemePartsListPreference.class.getName();

    /**
     * Label pairs handed to ThemePartsAdapter; while null, onPrepareDialogBuilder sets no item
     * list on the builder.
     */
    List<Pair<String, String>> entryLabels;
    /**
     * Index of the chosen entry value, or a negative number from findIndexOfValue when none
     * matches.
     */
    private int selectedIndex;

    public SettingThemePartsListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stored name under pref_key is checked first: the hide and not-apply markers win over
     * value and return their label with a null icon. Otherwise the first activity in value's
     * package answering the THEMES action supplies label and icon, and a null value or no match
     * gives the default theme label with the launcher icon.
     */
    static Pair<String, Drawable> resolveThemePart(String value, Context appContext, String pref_key) {
        final String themePartName = PreferenceUtils.getString(appContext, pref_key);

        if (themePartName != null && TextUtils.equals(themePartName, appContext.getString(R.string.parts_hide))) {
            return new Pair<>(appContext.getText(R.string.hide).toString(),
                    null);
        }

        if (themePartName != null && TextUtils.equals(themePartName, appContext.getString(R.string.parts_not_apply))) {
            return new Pair<>(appContext.getText(R.string.not_apply).toString(),
                    null);
        }

        final PackageManager packageManager = appContext.getPackageManager();
        String label;
        Drawable icon;

        List<ResolveInfo> activities = null;
        if (value != null) {
            // パッケージマネージャーからテーマリソースが含まれたパッケージのリストを取得
            Intent intent = new Intent("jp.co.evbelio.launcher.THEMES")
                    .setPackage(value);
            activities = packageManager.queryIntentActivities(intent, 0);
        }
        if (activities != null && activities.size() > 0) {
            // Only the first matching activity is used, however many the package declares.
            final ResolveInfo res = activities.get(0);
            label = res.loadLabel(packageManager).toString();
            icon = res.loadIcon(packageManager);
        } else {
            label = appContext.getString(R.string.default_theme);
            icon = ContextCompat.getDrawable(appContext, R.drawable.ic_launcher);
        }

        return new Pair<>(label, icon);
    }

    @Override
    public void onClick() {
        super.onClick();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Without a context nothing is stored, even on a positive result.
        final Context resolvedContext = ContextUtils.fromPreference(this);
        if (resolvedContext == null) {
            return;
        }

        // Acts only on a positive close with a valid index and entry values; the theme reload and
        // updated-theme flag at the end run for every such close.
        if (positiveResult && selectedIndex >= 0 && getEntryValues() != null) {
            // The entry value is compared with the displayed default theme name; that entry is
            // stored as the app's own package name with the default theme name as summary, and the
            // icon is left as it was.
            if (TextUtils.equals(getEntryValues()[selectedIndex],
                    resolvedContext.getString(R.string.default_theme))) {
                setValue(resolvedContext.getPackageName());
                setSummary(resolvedContext.getString(R.string.default_theme));
            } else {
                final String value = getEntryValues()[selectedIndex].toString();
                setValue(value);

                // カスタムテーマの場合のみ、パッケージに含まれる画像とテーマ名を表示する
                final Pair<String, Drawable> resolvedResources = resolveThemePart(value,
                        resolvedContext, getKey());
                setSummary(resolvedResources.first);
                setIcon(resolvedResources.second);
            }

            final Context resolvedActivityContext = ContextUtils.fromPreference(this);
            if (resolvedActivityContext != null) {
                // Each part key posts one UpdatedEvent: trash posts the trash key; the dock, dock
                // icon, dock frame and dock indicator keys post the dock key; the four drawer keys
                // post the drawer key; the three menu keys post the menu key; icon, frame, text,
                // indicator, clock, search, recommend and folder post the screen key. Any other
                // key posts nothing.
                if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_icon))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_screen));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_frame))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_screen));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_text))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_screen));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_indicator))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_screen));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_trash))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_trash));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_clock))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_screen));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_search))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_screen));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_recommend))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_screen));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_dock))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_dock));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_dock_icon))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_dock));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_dock_frame))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_dock));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_dock_indicator))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_dock));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_drawer))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_drawer));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_drawer_icon))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_drawer));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_drawer_frame))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_drawer));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_drawer_indicator))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_drawer));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_menu))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_menu));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_menu_icon))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_menu));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_menu_frame))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_menu));
                } else if (TextUtils.equals(getKey(), resolvedActivityContext.getString(R.string.key_parts_type_folder))) {
                    ActivityTracker.getInstance().post(new SettingEvents.UpdatedEvent(R.string.key_updated_screen));
                }
            }

            // テーマの読み込み
            ThemeManager.getInstance().reload(resolvedContext);

            // テーマを更新した旨をビュー側に伝える
            PreferenceUtils.putBoolean(resolvedContext, R.string.key_updated_theme, true);
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // Returning early leaves the builder without any item list.
        final Context resolvedContext = ContextUtils.fromPreference(this);
        if (resolvedContext == null) {
            return;
        }

        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }

        // When no value is stored yet, the entry equal to the app's package name is preselected,
        // which is the value onDialogClosed stores for the default theme; for example a null value
        // with the package name as the third entry value gives index 2.
        selectedIndex = findIndexOfValue(getValue());
        if (selectedIndex < 0 && getValue() == null && getEntries() != null) {
            selectedIndex = findIndexOfValue(resolvedContext.getPackageName());
        }

        if (entryLabels != null) {
            final ListAdapter listAdapter = new ThemePartsAdapter(resolvedContext,
                    getEntries(), entryLabels, selectedIndex);
            builder.setSingleChoiceItems(listAdapter, selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Each tap stores the index, then reports a positive button click and
                    // dismisses, so onDialogClosed receives a positive result without a separate
                    // OK press.
                    selectedIndex = which;
                    SettingThemePartsListPreference.this.onClick(dialog,
                            DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void showDialog(Bundle state) {
        // Checking both arrays here keeps this path from reaching the IllegalStateException in
        // onPrepareDialogBuilder.
        if (getEntries() != null && getEntryValues() != null) {
            super.showDialog(state);
        } else {
            ActivityTracker.getInstance().post(new ThemePartsFragmentFactory.ShowPartsEvent(getKey()));
        }
    }
}
