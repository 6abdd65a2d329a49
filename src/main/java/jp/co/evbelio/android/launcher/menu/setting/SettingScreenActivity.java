/*
 * Home-screen preference screen that applies each saved preference change to the stored home
 * settings, the shared HomeSettings instance and, where needed, the home items. One
 * SharedPreferences listener is registered in onResume and removed in onPause, and it sends each
 * changed key through changeSettings. Page-count, column and row changes read the old value from a
 * freshly reloaded HomeSettings and the new one from the list preference. Column and row changes
 * always ask for confirmation, page-count changes only when the count shrinks. Cancelling puts the
 * list back to the old value. Applied changes set home.changed and show a toast.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.support.v4.app.SettingStore;
import android.widget.Toast;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.launcher.util.BitmapCache;

/**
 * ホーム画面設定アクティビティ
 * 
 * <ul>
 * <li>壁紙のスクロール</li>
 * <li>スクリーン繰り返し</li>
 * <li>スクリーンの追加・削除</li>
 * <li>初期表示スクリーン</li>
 * </ul>
 * 
 */
public class SettingScreenActivity extends PreferenceActivity {

    private static final String TAG = "SettingHomeScreenActivity";

    private static final String KEY_SCREEN_SIZE = "screen_size";

    private static final String KEY_SCREEN_INITIAL_INDEX = "screen_initialize_index";

    private static final String KEY_SCREEN_COL_SIZE = "screen_col_size";

    private static final String KEY_SCREEN_ROW_SIZE = "screen_row_size";

    private static final String KEY_SCREEN_TOGGLE_SHORTCUT_TITLE = "screen_toggle_shortcut_title";

    /**
     * Set by SizeRevert just before it writes the old value back. The listener clears it on the
     * next change and skips that one change.
     */
    boolean mCanceled = false;

    /**
     * 設定を保存する。
     * 
     * @param sharedPreferences 共通設定
     * @param key 変更したプリファレンス
     */
    final void changeSettings(SharedPreferences sharedPreferences, String key) {
        // Each branch handles one key. The preference framework has already saved the new value;
        // keys not listed here get no further handling.
        Context context = getApplicationContext();

        if ("wallpaper_scroll".equals(key)) {
            // Any change of wallpaper scrolling, on or off, marks the home screen as changed.
            SettingStore.putBoolean(context, "home.changed", true);
            CheckBoxPreference wallpaperScroll = (CheckBoxPreference) getPreferenceScreen()
                    .findPreference("wallpaper_scroll");
            // Turning scrolling off also forces wallpaper looping off. The setting is stored, the
            // cached flag in HomeSettings is refreshed from the store, and the loop checkbox is
            // cleared so the screen matches.
            if (!wallpaperScroll.isChecked()) {
                // 壁紙をスクロールさせないの場合、壁紙をループさせないへ変更する
                SettingActivity.changeSettings(context, sharedPreferences, key, key);

                // 設定を更新する
                HomeSettings.getInstance(context).wallpaperLoopEnabled = SettingStore
                        .getBoolean(context, "wallpaper.loop.enabled", false);

                // チェックを外す
                CheckBoxPreference wallpaperLoopEnabled = (CheckBoxPreference) getPreferenceScreen()
                        .findPreference("wallpaper.loop.enabled");
                // setChecked persists the value, so the listener may be called again with
                // wallpaper.loop.enabled and take that branch.
                wallpaperLoopEnabled.setChecked(false);
            }
        } else if ("screen.loop.enabled".equals(key)) {
            // スクロールループの設定を保存する
            SettingActivity.changeSettings(context, sharedPreferences, key, key);

            // 新しい設定を反映する
            boolean isEnabled = SettingStore.getBoolean(context, "screen.loop.enabled", true);
            // Defaults to true when nothing is stored, unlike wallpaper looping below, which
            // defaults to false.
            HomeSettings.getInstance(context).screenLoopEnabled = isEnabled;
        } else if("wallpaper.loop.enabled".equals(key)) {
            // 壁紙をループさせるかどうかを保存する
            SettingActivity.changeSettings(context, sharedPreferences, key, key);

            // 新しい設定を反映する
            boolean isEnabled = SettingStore.getBoolean(context, "wallpaper.loop.enabled", false);
            HomeSettings.getInstance(context).wallpaperLoopEnabled = isEnabled;
        } else if (KEY_SCREEN_SIZE.equals(key)) {
            changedScreenSize(context, sharedPreferences, key);
        } else if (KEY_SCREEN_INITIAL_INDEX.equals(key)) {
            changedScreenInitialIndex(context, sharedPreferences, key);
        } else if (KEY_SCREEN_COL_SIZE.equals(key)) {
            changedScreenColSize(context, sharedPreferences, key);
        } else if (KEY_SCREEN_ROW_SIZE.equals(key)) {
            changedScreenRowSize(context, sharedPreferences, key);
        } else if (KEY_SCREEN_TOGGLE_SHORTCUT_TITLE.equals(key)) {
            // The preference key uses underscores, but the value is stored under the dotted name.
            SettingActivity.changeSettings(context, sharedPreferences, key, "screen.toggle.shortcut.title");
        } else if ("screen.toggle.shortcut.frame".equals(key)
                || "screen.use.theme.shortcut.icon".equals(key)) {
            SettingActivity.changeSettings(context, sharedPreferences, key, key);
            // Frame and theme-icon changes alter how shortcut icons are drawn, so cached bitmaps
            // are dropped and redrawn with the new style.
            BitmapCache.getInstance(context).clear(context);
        }
    }

    /**
     * スクリーンの縦の列数を変更する。
     * 
     * @param context コンテキスト
     * @param beforeSize 変更前の縦列数
     * @param afterSize 変更後の縦列数
     */
    private static void changedScreenColSize(Context context, int beforeSize, int afterSize) {
        // HomeItem.updateScreenColSize adjusts the home items first. Only when it returns true is
        // the new size stored, the settings reloaded and home.changed set; otherwise nothing is
        // stored and no toast appears.
        if (HomeItem.updateScreenColSize(context, beforeSize, afterSize)) {
            // ホーム縦数を更新する
            SettingStore.putInt(context, "screen.page.item.col.size",
                    afterSize);

            // 設定を読み込み直す
            HomeSettings.getInstance(context).reload(context);
            SettingStore.putBoolean(context, "home.changed",
                    true);
            Toast.makeText(context, R.string.menu_setting_changed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * スクリーンの縦の表示数を変更する。
     * 
     * @param context アプリcontext
     * @param sharedPreferences 共通設定
     * @param key 変更する項目
     */
    private void changedScreenColSize(Context context, SharedPreferences sharedPreferences,
            String key) {
        // Returns before any dialog is built once the activity is finishing, since the
        // confirmation needs a live window.
        if (isFinishing()) {
            return;
        }

        // 設定を読み込み直す
        HomeSettings settings = HomeSettings.getInstance(context);
        // Reloaded so that beforeSize is the size actually in use.
        settings.reload(context);

        // 縦列数を取得する
        final int beforeSize = settings.colSize;

        // 変更後の縦数を取得する
        final int afterSize = Integer.parseInt(sharedPreferences.getString(key,
                String.valueOf(4)));
        int messageResId;

        // The chosen value is parsed from the list's string and defaults to 4. Example: 5 columns
        // in use and 4 chosen gives the size-down warning; choosing the same size or more gives
        // the size-up message.
        if (beforeSize > afterSize) {
            // 縮小のとき
            messageResId = R.string.menu_setting_screen_item_sizedown_confirm;
        } else {
            // 拡大のとき
            messageResId = R.string.menu_setting_sizeup_confirm;
        }

        // One SizeRevert serves as both the cancel button's listener and the cancel listener, so
        // Cancel, Back and an outside tap all restore beforeSize.
        final SizeRevert revert = new SizeRevert(KEY_SCREEN_COL_SIZE, beforeSize);
        new AlertDialog.Builder(this)
                .setMessage(messageResId)
                .setOnCancelListener(revert)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resolves to the static int overload, which applies the change; this runs
                        // only on OK.
                        changedScreenColSize(context, beforeSize,
                                afterSize);
                    }
                })
                .setNegativeButton(android.R.string.cancel, revert).create().show();
    }

    /**
     * 初期ページスクリーンINDEXを変更する。
     * 
     * @param context コンテキスト
     * @param index インデックス
     */
    private void changedScreenInitialIndex(Context context, int index) {
        // 初期ページスクリーンINDEXを設定する
        SettingStore.putInt(context, "screen.page.initial.index", index - 1);
        // 設定を読み込み直す
        HomeSettings.getInstance(context).reload(context);
        // The stored index is 0-based while the argument is the 1-based list value, so choosing 3
        // stores 2. The change is then flagged and confirmed with a toast.
        SettingStore.putBoolean(context, "home.changed", true);
        Toast.makeText(context, R.string.menu_setting_changed, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初期ページスクリーンINDEXを変更する。
     * 
     * @param context コンテキスト
     * @param sharedPreferences 共通設定
     * @param key 変更する項目
     */
    private void changedScreenInitialIndex(Context context, SharedPreferences sharedPreferences,
            String key) {
        // The list holds 1-based page numbers as strings; 1 is assumed when nothing is stored.
        int index = Integer.parseInt(sharedPreferences.getString(key, String.valueOf(1)));
        changedScreenInitialIndex(context, index);
    }

    /**
     * スクリーンの横の列数を変更する。
     *
     * @param context コンテキスト
     * @param beforeSize 変更前の横列数
     * @param afterSize 変更後の横列数
     */
    private static void changedScreenRowSize(Context context, int beforeSize, int afterSize) {
        // Same order as the column case: HomeItem.updateScreenRowSize must return true before the
        // new row size is stored, the settings reloaded and home.changed set.
        if (HomeItem.updateScreenRowSize(context, beforeSize, afterSize)) {
            // ホーム横数を更新する
            SettingStore.putInt(context, "screen.page.item.row.size",
                    afterSize);
            // 設定を読み込み直す
            HomeSettings.getInstance(context).reload(context);
            SettingStore.putBoolean(context, "home.changed",
                    true);
            Toast.makeText(context, R.string.menu_setting_changed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * スクリーンの横の表示数を変更する。
     * 
     * @param context アプリcontext
     * @param sharedPreferences 共通設定
     * @param key 変更する項目
     */
    private void changedScreenRowSize(Context context, SharedPreferences sharedPreferences,
            String key) {
        // Returns once the activity is finishing, since the confirmation needs a live window.
        if (isFinishing()) {
            return;
        }

        // 設定を読み込み直す
        HomeSettings settings = HomeSettings.getInstance(context);
        // Reloaded so that beforeSize is the row count actually in use.
        settings.reload(context);

        // 横列数を取得する
        final int beforeSize = settings.rowSize;

        // 変更後の横数を取得する
        final int afterSize = Integer.parseInt(sharedPreferences.getString(key,
                String.valueOf(4)));
        int messageResId;

        // The chosen value defaults to 4. Example: 4 rows in use and 3 chosen warns about
        // shrinking; 4 or more gives the size-up message.
        if (beforeSize > afterSize) {
            // 縮小のとき
            messageResId = R.string.menu_setting_screen_item_sizedown_confirm;
        } else {
            // 拡大のとき
            messageResId = R.string.menu_setting_sizeup_confirm;
        }

        // Restores the previous row count on Cancel, Back or an outside tap.
        final SizeRevert revert = new SizeRevert(KEY_SCREEN_ROW_SIZE, beforeSize);
        new AlertDialog.Builder(this)
                .setMessage(messageResId)
                .setOnCancelListener(revert)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changedScreenRowSize(context, beforeSize,
                                afterSize);
                    }
                })
                .setNegativeButton(android.R.string.cancel, revert).create().show();
    }

    /**
     * スクリーン数を変更する。
     * 
     * @param context コンテキスト
     * @param beforeSize 変更前のスクリーン数
     * @param afterSize 変更後のスクリーン数
     */
    private void changedScreenSize(Context context, int beforeSize, int afterSize) {
        // Only when HomeItem.updateScreenSize succeeds is the new page count stored under
        // screen.page.initial.size, the settings reloaded and the initial-page list rebuilt for
        // the new count.
        if (HomeItem.updateScreenSize(context, beforeSize, afterSize)) {
            // 最大ページ数を更新する
            SettingStore.putInt(context, "screen.page.initial.size",
                    afterSize);
            // 設定を読み込み直す
            HomeSettings settings = HomeSettings.getInstance(context);
            settings.reload(context);
            refreshScreenInitialIndexValue(
                    SettingScreenActivity.KEY_SCREEN_INITIAL_INDEX, settings);
            SettingStore.putBoolean(context, "home.changed",
                    true);
            Toast.makeText(context, R.string.menu_setting_changed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * スクリーン数を変更する。
     * 
     * @param context アプリcontext
     * @param sharedPreferences 共通設定
     * @param key 変更した項目
     */
    private void changedScreenSize(final Context context, SharedPreferences sharedPreferences,
            String key) {
        // 設定を読み込み直す
        HomeSettings settings = HomeSettings.getInstance(context);
        // Reloaded so that beforeSize is the page count in use, compared with the list value
        // below, which defaults to 3.
        settings.reload(context);

        // スクリーン数を変更する前の状態を保持する
        final int beforeSize = settings.screenCount;

        // 変更後のスクリーン数を取得する
        final int afterSize = Integer.parseInt(sharedPreferences.getString(key,
                String.valueOf(3)));

        // スクリーン数を減らしたときのみ、アラートを表示する
        if (beforeSize > afterSize) {
            // Example: going from 5 pages to 3 asks first, since pages are removed, while 3 to 5
            // is applied at once in the else branch. The finishing check guards only this dialog
            // path.
            if (isFinishing()) {
                return;
            }

            final SizeRevert revert = new SizeRevert(KEY_SCREEN_SIZE, beforeSize);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.menu_setting_screen_size_confirm)
                    .setOnCancelListener(revert)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            changedScreenSize(context, beforeSize, afterSize);
                        }
                    }).setNegativeButton(android.R.string.cancel, revert).create().show();
        } else {
            changedScreenSize(context, beforeSize, afterSize);
        }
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
        public void onClick(DialogInterface dialog, int which) {
            // The cancel button does the same as a Back press or an outside tap.
            onCancel(dialog);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            mCanceled = true;
            SettingActivity.initializePreferenceValue(SettingScreenActivity.this, key, size);
        }
    }

    /**
     * リスナを取得する。
     * 
     * @return リスナ
     */
    private SharedPreferences.OnSharedPreferenceChangeListener getListener() {
        // The same instance is returned every time, so onPause unregisters exactly the listener
        // onResume registered. A new instance would not match and would stay registered.
        if (mListener != null) {
            return mListener;
        }

        mListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Skips exactly one change after a revert and resets the flag.
                if (mCanceled) {
                    mCanceled = false;
                } else {
                    changeSettings(sharedPreferences, key);
                }
            }
        };
        return mListener;
    }

    /**
     * The field also keeps a strong reference, because SharedPreferences holds its listeners only
     * weakly; without it the listener could be collected.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mListener = null;

    /**
     * 初期表示スクリーンリストを更新する。
     * 
     * @param key プリファレンスキー
     * @param homeSettings ホーム設定
     */
    private void refreshScreenInitialIndexValue(String key, HomeSettings homeSettings) {
        // Rebuilds the choices as 1 to screenCount, so 4 pages gives 1, 2, 3, 4.
        ListPreference preference = (ListPreference)getPreferenceScreen().findPreference(key);

        String[] array = new String[homeSettings.screenCount];
        for (int i = 0; i < homeSettings.screenCount; i++) {
            array[i] = String.valueOf(i + 1);
        }

        preference.setEntries(array);
        preference.setEntryValues(array);

        // The initial page is reset after a page-count change. An even count gives page 1 and an
        // odd count gives the middle page: for 5 pages, 5 >> 1 is 2, plus 1 gives 3, stored
        // 0-based as 2.
        if (homeSettings.screenCount % 2 == 0) {
            changedScreenInitialIndex(getApplicationContext(), 1);
        } else {
            changedScreenInitialIndex(getApplicationContext(),
                    (homeSettings.screenCount >> 1) + 1);
        }

        // The list shows defaultScreen + 1 because defaultScreen is 0-based. setValue persists the
        // string, so the registered listener may also see this key change and pass it through
        // changedScreenInitialIndex again.
        preference.setValue(String.valueOf(homeSettings.defaultScreen + 1));
    }

    /**
     * ホーム画面設定アクティビティを開始する。
     * 
     * @param activity アクティビティ
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingScreenActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_preference);

        addPreferencesFromResource(R.xml.menu_setting_homescreen);

        // 横・縦の行数、ページ初期表示位置、最大ページ数を初期化する
        // 設定を読み込み直す
        Context context = getApplicationContext();
        // Reloaded so the lists start from the values in use. These list values are written before
        // onResume registers the listener, so they are not handled as user changes.
        HomeSettings settings = HomeSettings.getInstance(context);
        settings.reload(context);
        SettingActivity.initializePreferenceValue(this,
                KEY_SCREEN_SIZE, settings.screenCount);
        SettingActivity.initializeScreenInitialIndexValue(this,
                KEY_SCREEN_INITIAL_INDEX, settings);
        SettingActivity.initializePreferenceValue(this,
                KEY_SCREEN_COL_SIZE, settings.colSize);
        SettingActivity.initializePreferenceValue(this,
                KEY_SCREEN_ROW_SIZE, settings.rowSize);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Changes made while the screen is not in the foreground are not handled here.
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(getListener());
    }

    @Override
    protected void onResume() {
        super.onResume();

        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(getListener());
    }
}
