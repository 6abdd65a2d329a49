/*
 * Builds the power settings screen from R.xml.battery and connects its Wi‑Fi, Bluetooth, location,
 * brightness and screen-off timeout entries to the live system. onViewCreated looks up each
 * preference by key, seeds it from the current radio or Settings.System value, and attaches a
 * listener that applies the user's change to the radio, the system settings or the activity
 * window; the location entry only opens the system location settings. onResume re-reads
 * brightness, timeout and Bluetooth state. Between onResume and onPause a Timer polls the Wi‑Fi
 * connection every two seconds and writes the connected SSID into the Wi‑Fi summary. The
 * brightness mode and the last read brightness are fields set by initializeBrightness and read by
 * the seek-bar listener.
 */
package jp.co.evbelio.android.launcher;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * パワーのフラグメント
 */
public class BatteryFragment extends PreferenceFragmentCompat {

    /**
     * ログ用タグ
     */
    public static final String TAG = BatteryFragment.class.getName();

    /**
     * WIFIマネージャー
     */
    private WifiManager mWifiManager;

    /**
     * Bluetoothアダプター
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 画面のデフォルトの明るさ
     */
    private int mDefaultBrightness;

    /**
     * 画面の明るさ変更のシークバー
     */
    private SeekBarPreference mBrightness;

    /**
     * ブライトネスモード
     */
    private int mBrightnessMode;

    /**
     * バックライト変更のリスト
     */
    private ListPreference mBackLight;

    /**
     * WIFIのスイッチ
     */
    private CheckBoxPreference mWifiSwitch;

    /**
     * Wifi情報の定期更新用のタイマー
     */
    private Timer mWifiSsidRegularUpdateTimer;

    /**
     * Inflates the preference hierarchy here, after super.onCreate, so every findPreference call
     * in onViewCreated can resolve its key.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.battery);
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, String rootKey) {
        // Only logs, because the hierarchy is already built in onCreate.
        Log.d(TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        Log.d(TAG);
        // The setup steps below need the order shown only for Wi‑Fi, whose initializer depends on
        // mWifiManager from the block that follows.
        super.onViewCreated(view, savedInstanceState);

        // コンテキスト取得
        Context c = ContextGetter.get(this);
        // Without a context, mWifiManager stays null, so initializeWifiSetting returns early and
        // the Wi‑Fi switch gets no state and no listener; the other initializers still run.
        if (c != null) {

            // WIFIマネージャー取得
            mWifiManager = (WifiManager) c.getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE);

            // カテゴリの区切り線を非表示
            setDivider(null);
        }

        // WIFIの状態設定初期化
        initializeWifiSetting();

        // Bluetoothの設定初期化
        initializeBluetoothSetting();

        // GPSの設定初期化
        initializeGpsSetting();

        // 画面の明るさ設定初期化
        initializeBrightnessSetting();

        // バックライト設定初期化
        initializeBackLightSetting();

    }

    /**
     * WIFIの設定初期化
     */
    private void initializeWifiSetting() {
        Log.d(TAG);

        if (mWifiManager == null) {
            return;
        }

        // WIFIトグルを取得
        mWifiSwitch =
                (CheckBoxPreference) findPreference(getString(R.string.key_battery_wifi));

        if (mWifiSwitch == null) {
            return;
        }

        // チェックを状態に合わせる
        boolean wifiOn = mWifiManager.isWifiEnabled();
        // The checkbox is seeded from the radio's live state, not from the persisted preference
        // value, so it matches changes made outside the launcher.
        mWifiSwitch.setChecked(wifiOn);

        // WIFIのON・OFF、接続中のサマリ表示設定
        mWifiSwitch.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    // Called before the new checked state is stored, and returning false keeps the
                    // old state. Boolean.valueOf gives true only for the text "true" in any letter
                    // case, so any other value is treated as turning Wi‑Fi off.
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {

                        if (newValue == null) {
                            return false;
                        }

                        // 引数を変換
                        Boolean changeState = Boolean.valueOf(newValue.toString());
                        Log.d(TAG,changeState);

                        if (mWifiManager == null) {
                            return false;
                        }

                        // トグルの状態が変化したとき
                        if (changeState) {

                            // The connecting text stays until the polling timer started in
                            // onResume sees a BSSID and SSID and replaces it with the connected
                            // text.
                            preference.setSummary(getString(R.string.connecting));

                            mWifiManager.setWifiEnabled(true);
                        } else {

                            preference.setSummary(getString(R.string.offline));

                            mWifiManager.setWifiEnabled(false);
                        }

                        // trueを返すとチェック状態が反映される
                        return true;
                    }
                });
    }

    /**
     * Bluetoothの設定初期化
     */
    private void initializeBluetoothSetting() {
        Log.d(TAG);

        // ブルートゥーストグルを取得
        CheckBoxPreference bluetoothSwitch =
                (CheckBoxPreference) findPreference(getString(R.string.key_battery_bluetooth));

        if (bluetoothSwitch == null) {
            return;
        }

        // ブルートゥースアダプター取得
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // その端末にBluetooth機能が無い場合
        if (mBluetoothAdapter == null) {

            // 項目を無効にする
            bluetoothSwitch.setEnabled(false);

        } else {

            // チェック状態を変更
            boolean bluetoothOn = mBluetoothAdapter.isEnabled();
            // Only the checked state is seeded here; the on/off summary is filled in by
            // updateBluetoothSettingState at the end of this branch.
            bluetoothSwitch.setChecked(bluetoothOn);

            // ON・OFFで変化
            bluetoothSwitch.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        // The adapter is fetched again instead of reusing mBluetoothAdapter, and
                        // if none is returned the toggle is rejected.
                        @Override
                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {

                            if (newValue == null) {
                                return false;
                            }

                            // 引数を変換
                            Boolean changeState = Boolean.valueOf(newValue.toString());
                            Log.d(TAG,changeState);

                            // ブルートゥースアダプター取得
                            BluetoothAdapter blueToothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (blueToothAdapter == null) {
                                return false;
                            }

                            // Android 12以上の場合は、設定画面を開くようにする
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                // 設定画面を開く
                                Context context = requireContext();
                                // On Android 12 (API 31) and higher the listener opens the system
                                // Bluetooth settings instead of switching the adapter itself.
                                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                try {
                                    Starter.start(context, intent);
                                } catch (ActivityNotFoundException e) {
                                    // no-op
                                }
                                // Returning false leaves the checkbox unchanged. The state the
                                // user chooses in the settings screen is shown when onResume calls
                                // updateBluetoothSettingState. If no activity handles the intent,
                                // nothing opens and the toggle stays as it was.
                                return false;
                            }

                            // トグルの状態が変化したとき
                            if (changeState) {
                                blueToothAdapter.enable();
                                // The summary is set as soon as the enable or disable request is
                                // made, before the adapter has finished changing state.
                                preference.setSummary(getString(R.string.on));
                            } else {
                                blueToothAdapter.disable();
                                preference.setSummary(getString(R.string.off));
                            }
                            return true;
                        }
                    });

            // 現在のブルートゥース状態を設定に反映
            updateBluetoothSettingState();
        }
    }

    /**
     * GPSの設定初期化
     */
    private void initializeGpsSetting() {
        Log.d(TAG);

        // GPSプリファランスを取得
        Preference gpsPreference =
                findPreference(getString(R.string.key_battery_gps));

        if (gpsPreference == null) {
            return;
        }

        // クリック時設定画面に飛ばす
        gpsPreference.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Log.d(TAG);

                        // The context is fetched again at click time, and without one the click is
                        // reported as unhandled.
                        Context context = ContextGetter.get(BatteryFragment.this);
                        if (context == null) {
                            return false;
                        }
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // NEW_TASK lets the settings screen start even when the context is not
                            // an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Starter.start(context, intent);
                            // 正常に起動できた時のみtrueを返す。
                            return true;
                        } catch (ActivityNotFoundException e) {
                            // 位置情報の設定画面が見つからなかった。
                            Log.e(TAG, e);

                            // エラーメッセージをトーストで表示
                            Toaster.show(context, R.string.battery_gps_setting_not_found);
                        }
                        // Reached when there is no context or no location settings activity; in
                        // the second case the error has already been logged and shown as a toast.
                        return false;
                    }
                });
    }

    /**
     * 画面の明るさを設定
     */
    private void initializeBrightnessSetting() {
        // initializeBrightness fills mBrightnessMode and mDefaultBrightness, which the listener
        // below compares against.
        Log.d(TAG);

        // プリファレンスをIDで取得
        mBrightness =
                (SeekBarPreference) findPreference(getString(R.string.key_battery_brightness));

        // 取得できなかったとき
        if (mBrightness == null) {
            return;
        }

        // 現在の画面の明るさ状態を設定
        initializeBrightness();

        // プリファレンス変更時、実際の変更と状態の保存
        mBrightness.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    // Converts the seek-bar percent to the 0–255 system brightness. For example,
                    // 50 becomes round(127.5) = 128, 100 becomes 255, and 0 becomes 0 and is then
                    // raised to the minimum of 1. The value is written to Settings.System, which
                    // requires the app to hold permission to write system settings. The window is
                    // then updated through changeBrightnessToActivity with the raw percent.
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {

                        Activity activity = getActivity();

                        // activityが無い時
                        if (ViewCompat.isDestroyed(activity)) {
                            return false;
                        }

                        // 渡値が無い時
                        if (newValue == null) {
                            return false;
                        }

                        // シークバーの%を取得
                        int change = Integer.valueOf(newValue.toString());

                        // 実際の設定されるバックライトの輝度値に変換
                        int brightness = Math.round(change * 2.55F);

                        // 0の時
                        if (brightness < 1) {
                            // 最低値にする
                            brightness = 1;
                        }

                        // 自動変更設定で、渡値とデフォルト（自動調整による輝度）が異なる場合
                        if (mBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC &&
                                brightness != mDefaultBrightness) {
                            // マニュアルモードに再設定
                            Settings.System.putInt(
                                    activity.getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                            // In automatic mode, any value that differs from the brightness read
                            // at the last initializeBrightness switches the system to manual. The
                            // cached mode then stops later moves from writing the mode again until
                            // onResume reads it anew.
                            mBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
                        }

                        // 輝度値をシステム設定に保存
                        Settings.System.putInt(
                                activity.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS,
                                brightness);

                        // 実際に画面明るさを変更
                        changeBrightnessToActivity(change);

                        // 変化を反映してランチャーアプリに保存
                        return true;
                    }
                });
    }

    /**
     * 画面の明るさを初期化
     */
    private void initializeBrightness() {
        Log.d(TAG);

        Activity activity = getActivity();

        // activityが無い時
        if (ViewCompat.isDestroyed(activity)) {
            // 何もしない
            return;
        }

        if (mBrightness == null) {
            return;
        }

        // 使用化にする
        mBrightness.setEnabled(true);

        // Both values are read together, and the stored 0–255 brightness becomes a percent. For
        // example, 128 gives round(50.2) = 50, and 255 gives 100.
        try {
            // ブライトネスモードを取得
            mBrightnessMode = Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);

            // 現在の明るさを取得
            mDefaultBrightness = Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);

            // 255基準のパーセント化
            mBrightness.setValue(Math.round((float) mDefaultBrightness / 255 * 100));
        } catch (Settings.SettingNotFoundException e) {
            // If either system setting is missing, the seek bar stays disabled; the
            // setEnabled(true) above turns it back on at the next successful read in onResume.
            Log.e(TAG, e);

            // 共通設定値の取得に失敗・・・このまま無効にする
            mBrightness.setEnabled(false);
        }
    }

    /**
     * バックライトのタイムを設定
     */
    private void initializeBackLightSetting() {
        Log.d(TAG);

        // プリファレンスをIDで取得
        mBackLight =
                (ListPreference) findPreference(getString(R.string.key_battery_back_light));

        if (mBackLight == null) {
            return;
        }

        // 現在の照明時間を設定
        initializeBacklight();

        // プリファレンス変更時、実際の変更と状態の保存
        mBackLight.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    // The entry value is parsed as an integer and written as SCREEN_OFF_TIMEOUT,
                    // which Android reads in milliseconds, so "30000" means 30 seconds. An entry
                    // value that is not an integer makes Integer.valueOf throw
                    // NumberFormatException.
                    @Override
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {

                        // 渡値が無い時
                        if (newValue == null) {

                            // 変化を反映しない
                            return false;
                        }

                        // タイムアウト時間を変換
                        int change = Integer.valueOf(newValue.toString());
                        Log.d(TAG,change);

                        Activity activity = getActivity();

                        // Checked after parsing; if the activity is missing or destroyed, the
                        // change is rejected and the list keeps its old selection.
                        if (ViewCompat.isDestroyed(activity)) {
                            return false;
                        }

                        // スクリーンタイムアウト時間の変更
                        Settings.System.putInt(
                                activity.getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT,
                                change);

                        // 変化を反映してランチャーアプリに保存
                        return true;
                    }
                });
    }

    /**
     * 現在のバックライトのタイムを設定
     */
    private void initializeBacklight() {
        Log.d(TAG);

        Activity activity = getActivity();

        // activityが無い時
        if (ViewCompat.isDestroyed(activity)) {
            // 何もしない
            return;
        }

        if (mBackLight == null) {
            return;
        }

        // 有効化
        mBackLight.setEnabled(true);

        // The current timeout is matched against the list's entry values by its string form, for
        // example 60000 selects the entry "60000".
        try {
            // 現在のスクリーンタイムアウト時間を取得
            int timeout = Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);

            // 現在の値を選択状態にする
            mBackLight.setValue(String.valueOf(timeout));
        } catch (Settings.SettingNotFoundException e) {
            // If the setting is missing, the list stays disabled until a later read in onResume
            // succeeds.
            Log.e(TAG, e);

            // 共通設定値の取得に失敗・・・このまま無効にする
            mBackLight.setEnabled(false);
        }
    }

    /**
     * WifiSSIDの定期更新
     */
    private void startWifiInfoRegularUpdate() {
        Log.d(TAG);

        // 既に動いている場合は止める
        if (mWifiSsidRegularUpdateTimer != null) {
            // Stopping first ensures only one timer runs; a cancelled Timer cannot be scheduled
            // again, so a new one is always created below.
            stopWifiInfoRegularUpdate();
        }

        // ２秒ごとの定期更新
        mWifiSsidRegularUpdateTimer = new Timer();
        // Runs the task at once and then every 2000 ms on the Timer's own background thread, until
        // stopWifiInfoRegularUpdate cancels it.
        mWifiSsidRegularUpdateTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        Log.d(TAG);

                        // Preference summaries are view state, so each tick is posted to the main
                        // looper rather than touching them from the timer thread.
                        new Handler(Looper.getMainLooper()).post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG);

                                        // Either field is null when initializeWifiSetting returned
                                        // early, and in that case the summary is never updated.
                                        if (mWifiManager == null || mWifiSwitch == null) {
                                            return;
                                        }

                                        // On each early return below, the previous summary, such
                                        // as the connecting or offline text, is left in place.
                                        WifiInfo info = mWifiManager.getConnectionInfo();

                                        String bssid = info.getBSSID();

                                        // null の場合はネット接続なし
                                        if (TextUtils.isEmpty(bssid)) {
                                            return;
                                        }

                                        String ssid = info.getSSID();

                                        // ssid が接続中等のものだった場合
                                        if (TextUtils.isEmpty(ssid) || ssid.startsWith("0x")) {
                                            return;
                                        }

                                        // ここで＋引用符が付く

                                        mWifiSwitch.setSummary(getString(R.string.connected, ssid));

                                    }
                                });
                    }
                }, 0, 2000L); // 開始時点から2.0秒おきに
    }

    /**
     * WifiSSIDの定期更新の停止
     */
    private void stopWifiInfoRegularUpdate() {
        Log.d(TAG);

        if (mWifiSsidRegularUpdateTimer != null) {
            // Cancel discards the scheduled task, and clearing the field lets
            // startWifiInfoRegularUpdate see that no timer is running.
            mWifiSsidRegularUpdateTimer.cancel();
            mWifiSsidRegularUpdateTimer = null;
        }
    }

    /**
     * Re-reads brightness, timeout and Bluetooth each time the screen returns, so values changed
     * in system settings while it was hidden are shown. It also restarts the Wi‑Fi polling that
     * onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG);

        // 画面の明るさ設定初期化
        initializeBrightness();

        // バックライト設定初期化
        initializeBacklight();

        // 現在のブルートゥースの状態を表示に反映
        updateBluetoothSettingState();

        // wifiSsid定期更新開始
        startWifiInfoRegularUpdate();
    }

    /**
     * Stops polling whenever the fragment leaves the foreground, pairing with the start in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG);

        // Wifi情報定期更新停止
        stopWifiInfoRegularUpdate();
    }

    /**
     * 輝度値を画面に適用して実際に変更
     *
     * @param brightness 0～100の渡値
     */
    private void changeBrightnessToActivity(int brightness) {
        // Converts the 0–100 percent to the window's 0.0–1.0 brightness: 50 gives 0.5, and 0 gives
        // 0.01 rather than 0. The override applies only to this activity's window, on top of the
        // system value written by the seek-bar listener.
        Log.d(TAG);

        Activity activity = getActivity();

        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // 値を変換
        float setterValue = brightness / 100.0F;

        // 0の時
        if (setterValue == 0f) {
            // 最低値にする
            setterValue = 0.01F;
        }

        // 現在の画面設定を取得
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        // 輝度変更
        lp.screenBrightness = setterValue;

        // 画面設定に適用
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 現在のBluetoothの状態設定に反映
     */
    private void updateBluetoothSettingState() {
        Log.d(TAG);

        // mBluetoothAdapter is set only in initializeBluetoothSetting, after the switch is found
        // and the device reports an adapter, so otherwise this refresh does nothing.
        if (mBluetoothAdapter == null) {
            return;
        }

        // Bluetoothスイッチ取得
        CheckBoxPreference bluetoothSwitch =
                (CheckBoxPreference) findPreference(getString(R.string.key_battery_bluetooth));

        // The switch is looked up again by key instead of being kept in a field.
        if (bluetoothSwitch == null) {
            return;
        }

        // 現在の状態を取得
        boolean bluetoothOn = mBluetoothAdapter.isEnabled();

        // チェック状態を反映
        bluetoothSwitch.setChecked(bluetoothOn);

        // サマリーの表示に反映
        bluetoothSwitch.setSummary(getString(bluetoothOn ? R.string.on : R.string.off));
    }
}
