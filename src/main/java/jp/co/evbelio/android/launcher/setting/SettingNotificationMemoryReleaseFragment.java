/*
 * Builds the memory-release notification settings screen, which holds a receive checkbox and a
 * threshold seek bar. newInstance seeds a negative stored threshold with the warning ratio from
 * MemoryInfos and records that in the arguments. initialize turns that record into mNeedReset and
 * wires the checkbox: checking schedules the alarm or asks for the exact-alarm permission,
 * unchecking removes the notification. The seek bar is enabled only while the box is checked, and
 * any seek-bar change clears mNeedReset. onDestroy writes the resource default back if mNeedReset
 * is still set, and onResume unchecks the box when the permission check fails on Android 12 and
 * later.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import com.squareup.otto.Subscribe;

import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.Permission;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.memory.MemoryInfos;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseNotificationReceiver;
import jp.co.evbelio.android.plushome.lib.v3.util.Bundler;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

public class SettingNotificationMemoryReleaseFragment extends AbstractSettingPreferencesFragment {

    /**
     * Used as the log tag, and SettingOtherFragment also passes it as the fragment-manager tag
     * when it opens this screen.
     */
    public static final String TAG = SettingNotificationMemoryReleaseFragment.class.getName();

    /**
     * Argument key that newInstance sets to true only when it has overwritten a negative
     * threshold.
     */
    public static final String EXTRA_NEED_RESET = "needReset";

    /**
     * Stays true while the seeded threshold is untouched. The threshold change listener clears it,
     * and onDestroy reads it.
     */
    private boolean mNeedReset;

    /**
     * context is null when SettingOtherFragment found its activity destroyed. No seeding happens
     * then, the flag is absent, and initialize reads it as false.
     */
    public static SettingNotificationMemoryReleaseFragment newInstance(Context context, int preferenceId, int titleId) {

        Log.d(TAG);

        Bundle args = new Bundle();
        {
            if (context != null) {

                Resources resources = context.getResources();

                if (resources != null) {

                    // The resource default is returned when nothing is stored yet.
                    int threshold = Pref.i(context, R.string.key_notification_memory_release_threshold, resources.getInteger(R.integer.notification_memory_release_threshold_default));

                    // For example, a stored -1 is replaced by the warning ratio (say 80), so the
                    // seek bar opens at 80 and needReset is set. A value of 0 or more is left
                    // alone.
                    if (threshold < 0) {


                        int memoryThresholdWarningRatio = MemoryInfos.getInstance(context).getMemoryThresholdWarningRatio(context);

                        Pref.set(context, R.string.key_notification_memory_release_threshold, memoryThresholdWarningRatio);

                        args.putBoolean(EXTRA_NEED_RESET, true);
                    }
                }

            }
        }

        SettingNotificationMemoryReleaseFragment fragment = new SettingNotificationMemoryReleaseFragment();
        {
            // These two keys are the same ones every factory in these files writes.
            args.putInt("preferencesRedId", preferenceId);
            args.putInt("titleId", titleId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected void initialize() {

        Log.d(TAG);

        // ActionBar関連の初期化.
        initializeActionBar();

        // Without arguments the method returns before any listener or seek-bar increment is set,
        // and mNeedReset stays false.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        // A missing key reads as false.
        mNeedReset = Bundler.b(args, EXTRA_NEED_RESET, false);

        //
        // 設定画面の初期化.
        //
        Preference memoryReleaseReceive = findPreference(getString(R.string.key_notification_memory_release_receive));

        // The instanceof test also handles a null result, so the listener and enabled state are
        // skipped if the checkbox is absent.
        if (memoryReleaseReceive instanceof CheckBoxPreference) {

            memoryReleaseReceive.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    Log.d(TAG);

                    // With no context the change is accepted without scheduling or removing
                    // anything.
                    Context context = ContextGetter.get(preference);
                    if (context == null) {
                        return true;
                    }

                    // A value that is not a Boolean counts as unchecked.
                    boolean checked = (newValue instanceof Boolean) && (Boolean) newValue;
                    if (checked) {
                        // スケジュールアラーム発行パーミッションがない場合、パーミッションの設定を促す。
                        showScheduleExtractAlarmPermissionDialogIfNeed((CheckBoxPreference) memoryReleaseReceive);
                    } else {
                        // Turning the option off removes any pending memory-release notification.
                        MemoryReleaseNotificationReceiver.removeMemoryReleaseNotification(context);
                    }

                    // 通知タイミングの設定可能状態を更新.
                    setPreferenceEnabled(checked);

                    // Returning true lets the checkbox store the new value. The permission dialog
                    // may later undo it through setChecked(false).
                    return true;
                }
            });

            // 通知タイミングの設定可能状態を更新.
            setPreferenceEnabled(((CheckBoxPreference) memoryReleaseReceive).isChecked());
        }


        // The seek bar moves in steps of the interval resource.
        SeekBarPreference threshold = (SeekBarPreference) findPreference(getString(R.string.key_notification_memory_release_threshold));
        {
            threshold.setSeekBarIncrement(getResources().getInteger(R.integer.notification_memory_release_threshold_interval));
        }

    }

    /**
     * スケジュールアラーム発行パーミッションがない場合、パーミッションの設定を促す。
     * @param receivePref メモリ解放未実施通知受信の設定項目
     */
    private void showScheduleExtractAlarmPermissionDialogIfNeed(CheckBoxPreference receivePref) {

        // requireContext throws if the fragment is no longer attached.
        Context context = requireContext();

        // スケジュールアラーム発行パーミッションが設定されていれば、通知タイマーを設定する。
        if (Permission.canScheduleExtractAlarm(context)) {
            // The permission is granted here, so the alarm is scheduled straight away and no
            // dialog is shown.
            MemoryReleaseNotificationReceiver.scheduleAlarm(context, false);
            return;
        }

        // Below Android 12 no permission screen is offered, so the method returns and the box
        // stays checked with no alarm scheduled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }

        // スケジュールアラーム発行パーミッション未許可時ダイアログ表示.
        new AlertDialog.Builder(requireActivity(), R.style.AppTheme_Dialog_Alert)
                .setMessage(R.string.alarm_permission_message)
                .setPositiveButton(R.string.setting, (d, which) -> {
                    // Opens the system screen for this package's exact-alarm permission. On
                    // return, onResume checks the permission again.
                    Intent intent = new Intent(
                            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                            Uri.parse("package:" + context.getPackageName()));
                    // The flag is needed because the activity is started from a Context rather
                    // than through the fragment.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    // Declining reverts the checkbox and disables the threshold, so the option is
                    // not left on without the permission.
                    receivePref.setChecked(false);
                    setPreferenceEnabled(false);
                })
                .setOnCancelListener(d -> {
                    // Dismissing the dialog by back or by touching outside is handled the same way
                    // as Cancel.
                    receivePref.setChecked(false);
                    setPreferenceEnabled(false);
                })
                .show();
    }

    /**
     * 通知タイミングの設定可能状態を更新
     *
     * @param enabled 制御可能状態
     */
    private void setPreferenceEnabled(boolean enabled) {

        Log.d(TAG);

        // Each call installs a fresh listener on the threshold. Any change the user makes clears
        // mNeedReset, so onDestroy keeps the chosen value.
        Preference preference = findPreference(getString(R.string.key_notification_memory_release_threshold));

        preference.setEnabled(enabled);

        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                mNeedReset = false;

                return true;
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();

        // Before Android 12 there is no permission to recheck.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }

        Preference memoryReleaseReceive = findPreference(getString(R.string.key_notification_memory_release_receive));
        if (!(memoryReleaseReceive instanceof CheckBoxPreference)) {
            return;
        }

        // メモリ解放未実施通知受信が有効かつ、スケジュールアラーム発行パーミッション未許可時、
        // メモリ解放未実施通知受信への設定反映と各設定項目の制御状態反映.
        // ※ メモリ解放未実施通知受信が無効または、スケジュールアラーム発行パーミッションが許可時は、何もしない。
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) memoryReleaseReceive;
        // An unchecked box needs no permission, so nothing changes.
        if (!checkBoxPreference.isChecked()) {
            return;
        }
        // With the box checked and the permission withdrawn, both the box and the threshold are
        // turned off. If it is still granted, they stay on.
        boolean can = Permission.canScheduleExtractAlarm(requireContext());
        checkBoxPreference.setChecked(can);
        setPreferenceEnabled(can);
    }

    @Override
    public void onStop() {

        super.onStop();

        // Leaving the screen triggers a PerformanceController refresh so the new settings take
        // effect.
        Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        PerformanceController controller = PerformanceController.getInstance(context);

        // バックグラウンドのタイミングでリフレッシュする。
        controller.refresh();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        Log.d(TAG);

        // 閾値が変更されなかった場合
        if (mNeedReset) {
            // 閾値をリセット
            Context context = ContextGetter.get(this);
            // The reset is skipped if no context or resources are available.
            if (context == null) {
                return;
            }

            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }

            // The resource default is written, not the value that was stored before seeding. For
            // example, a seeded 80 left unchanged is replaced by the default.
            Pref.set(context, R.string.key_notification_memory_release_threshold, resources.getInteger(R.integer.notification_memory_release_threshold_default));
        }

    }

    @SuppressWarnings("unused")
    @Subscribe
    public void subscribe(RefreshTitleEvent event) {

        Log.d(TAG);

        // Events that arrive while the screen is hidden are ignored. Otherwise the action bar is
        // rebuilt when the event asks for a refresh.
        if (!isVisible()) {
            return;
        }

        if (event.refresh) {
            initializeActionBar();
        }
    }
}
