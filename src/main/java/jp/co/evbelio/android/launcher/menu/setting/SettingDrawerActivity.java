/*
 * Shows the drawer preference screen and turns relevant preference changes into stored launcher
 * settings. A change listener, registered in onResume and removed in onPause, sends keys to
 * changeSettings, which copies shortcut options through SettingActivity and handles column and row
 * counts itself. A smaller or equal grid size is applied at once; a larger one first asks for
 * confirmation, and declining writes the old value back through SizeRevert, with mCanceled telling
 * the listener to skip that one write. Tapping the apps toggle entry opens the hidden-apps dialog.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.app.SettingStore;
import android.widget.Toast;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.drawer.DrawerParams;
import jp.co.evbelio.android.launcher.util.BitmapCache;

@SuppressWarnings("deprecation")
public class SettingDrawerActivity extends PreferenceActivity {

    private static final String KEY_DRAWER_TOGGLE_SHORTCUT_TITLE = "drawer_toggle_shortcut_title";

    private static final String KEY_DRAWER_COL_SIZE = "drawer_col_size";

    private static final String KEY_DRAWER_ROW_SIZE = "drawer_row_size";

    private static final String KEY_DRAWER_APPS_TOGGLE = "drawer_apps_toggle";

    private OnSharedPreferenceChangeListener mListener;

    /**
     * Set by SizeRevert just before it rewrites a size preference; the listener clears it and
     * skips exactly the next change.
     */
    boolean mCanceled = false;

    /**
     * Keys not matched here are ignored. The title option is stored under a different settings
     * name than its preference key, while the frame and theme-icon options keep their key; after
     * those two the bitmap cache is cleared so bitmaps made under the old setting are not reused.
     */
    final void changeSettings(SharedPreferences sharedPreferences, String key) {
        final Context context = getApplicationContext();
        if (KEY_DRAWER_TOGGLE_SHORTCUT_TITLE.equals(key)) {
            SettingActivity.changeSettings(
                    context, sharedPreferences, key, "drawer.toggle.shortcut.title");
        } else if ("drawer.toggle.shortcut.frame".equals(key) ||
                "drawer.use.theme.shortcut.icon".equals(key)) {
            // シンプル設定
            SettingActivity.changeSettings(context, sharedPreferences, key, key);
            // キャッシュのクリアを行う
            BitmapCache.getInstance(context).clear(context);
        } else if (KEY_DRAWER_COL_SIZE.equals(key)) {
            changedDrawerColSize(context, sharedPreferences, key);
        } else if (KEY_DRAWER_ROW_SIZE.equals(key)) {
            changedDrawerRowSize(context, sharedPreferences, key);
        }
    }

    private void changedDrawerColSize(final Context context, SharedPreferences sharedPreferences, String key) {
        DrawerParams params = DrawerParams.getInstance(context);
        // DrawerParams is refreshed first so pageColSize is the size currently in effect, not a
        // stale value.
        params.refreshSize(context);
        final int pageColSize = params.pageColSize;
        // The list stores the count as a string; 4 is used when the key has no value.
        final int newColSize = Integer.parseInt(
                sharedPreferences.getString(key, String.valueOf(4)));
        final DrawerParams fPrams = params;
        // Example: from 4 columns, choosing 5 opens the confirmation and OK stores 5; choosing 3
        // is stored at once. The row count is passed unchanged as both before and after.
        if (pageColSize < newColSize) {
            // If the activity is finishing, no dialog is shown and the larger size is neither
            // stored nor reverted.
            if (!isFinishing()) {
                final SizeRevert revert = new SizeRevert(KEY_DRAWER_COL_SIZE, pageColSize);
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.menu_setting_sizeup_confirm)
                        .setPositiveButton(
                                android.R.string.ok,
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface d, int which) {
                                        changedDrawerGridSize(context, pageColSize, newColSize, fPrams.pageRowSize, fPrams.pageRowSize);
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel, revert)
                        .setOnCancelListener(revert).create();
                dialog.show();
            }
        }
        else {
            changedDrawerGridSize(context, pageColSize, newColSize, fPrams.pageRowSize, fPrams.pageRowSize);
        }
    }

    /**
     * Writes both counts, then refreshes the shared DrawerParams so later reads see them, and
     * marks home as changed before confirming with a toast.
     */
    static void changedDrawerGridSize(Context context, int beforeCol, int colSize, int beforeRow, int rowSize) {
        SettingStore.putInt(context, "drawer.page.item.col.size", colSize);
        SettingStore.putInt(context, "drawer.page.item.row.size", rowSize);
        DrawerParams.getInstance(context).refreshSize(context);
        SettingStore.putBoolean(context, "home.changed", true);
        Toast.makeText(context, R.string.menu_setting_changed, Toast.LENGTH_SHORT).show();
    }

    private void changedDrawerRowSize(final Context context, SharedPreferences sharedPreferences, String key) {
        DrawerParams params = DrawerParams.getInstance(context);
        params.refreshSize(context);
        final int pageRowSize = params.pageRowSize;
        final int newRowSize = Integer.parseInt(
                sharedPreferences.getString(key, String.valueOf(4)));
        final DrawerParams fParams = params;
        // Same rule as for columns: only a larger row count needs confirmation, and the column
        // count is kept as it is.
        if (pageRowSize < newRowSize) {
            if (!isFinishing()) {
                final SizeRevert revert = new SizeRevert(KEY_DRAWER_ROW_SIZE, pageRowSize);
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.menu_setting_sizeup_confirm)
                        .setPositiveButton(
                                android.R.string.ok,
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface d, int which) {
                                        changedDrawerGridSize(context, fParams.pageColSize, fParams.pageColSize, pageRowSize, newRowSize);
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel, revert)
                        .setOnCancelListener(revert).create();
                dialog.show();
            }
        }
        else {
            changedDrawerGridSize(context, fParams.pageColSize, fParams.pageColSize, pageRowSize, newRowSize);
        }
    }

    /**
     * The listener is created once and cached, since unregister in onPause must receive the same
     * instance that onResume registered.
     */
    private OnSharedPreferenceChangeListener getListener() {
        if (mListener != null) {
            return mListener;
        }

        mListener = new OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // A write caused by SizeRevert arrives here with the flag set; it is consumed so
                // the restored size is not handled as a new change.
                if (mCanceled) {
                    mCanceled = false;
                } else {
                    changeSettings(sharedPreferences, key);
                }
            }
        };

        return mListener;
    }

    public static void start(Activity context) {
        context.startActivity(new Intent(context, SettingDrawerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_preference);
        addPreferencesFromResource(R.xml.menu_setting_drawer);
        Context context = getApplicationContext();
        DrawerParams params = DrawerParams.getInstance(context);
        params.refreshSize(context);
        // The size lists are seeded from the current DrawerParams here, before onResume registers
        // the listener, so this setup write does not reach changeSettings.
        SettingActivity.initializePreferenceValue(this, KEY_DRAWER_COL_SIZE, params.pageColSize);
        SettingActivity.initializePreferenceValue(this, KEY_DRAWER_ROW_SIZE, params.pageRowSize);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(getListener());
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

        // Null preferences and keys are skipped; the default handling still runs for every click,
        // including the apps toggle.
        if (preference != null && preference.getKey() != null) {
            // 非表示アプリ設定のダイアログを表示
            if (preference.getKey().equals(KEY_DRAWER_APPS_TOGGLE)) {
                SettingDrawerAppsToggleDialog.show(this);
            }
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences p = getPreferenceScreen().getSharedPreferences();
        p.registerOnSharedPreferenceChangeListener(getListener());
    }

    /**
     * Cancel, the back key and an outside tap alike put a size list back to its value before the
     * change. mCanceled makes the listener ignore the write this causes.
     */
    private final class SizeRevert implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        private final String key;
        private final int size;

        SizeRevert(String key, int size) {
            this.key = key;
            this.size = size;
        }

        @Override
        public void onClick(DialogInterface d, int which) {
            onCancel(d);
        }

        @Override
        public void onCancel(DialogInterface d) {
            // The flag is set before the value is written back so it is already up when the
            // listener receives the resulting change.
            mCanceled = true;
            SettingActivity.initializePreferenceValue(SettingDrawerActivity.this, key, size);
        }
    }
}
