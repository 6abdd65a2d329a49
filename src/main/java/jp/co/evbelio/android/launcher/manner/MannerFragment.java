/*
 * Shows two checkboxes, sound and vibrate, that mirror the device ringer mode and let the user
 * change it. While the fragment is started it is registered on the shared bus. onStart, each Event
 * and each checkbox change call initializeAudioManager, which resets the boxes and then rebuilds
 * them from AudioManager and, below Android 6.0, from the vibrate-when-ringing system setting. A
 * checkbox change goes through saveMannerSetting to setRingerMode. From Android 6.0 on, the
 * vibrate box is removed, and changing the ringer mode needs notification policy access; without
 * it the access settings screen is opened. The listeners return false, so the shown state comes
 * from the values read back rather than from the click itself.
 */
package jp.co.evbelio.android.launcher.manner;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.squareup.otto.Subscribe;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class MannerFragment extends PreferenceFragmentCompat {

    /**
     * マナー設定の表示を更新するためのイベントです.
     */
    public static class Event {

        public static final String TAG = Event.class.getName();

        /**
         * Carries no data; a posted instance only makes a started fragment re-read the ringer
         * state through subscribe.
         */
        public Event() {

            Log.d(TAG);
        }
    }

    public static final String TAG = MannerFragment.class.getName();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.d(TAG);

        super.onCreate(savedInstanceState);
        // The screen is loaded here from the XML resource, so onCreatePreferences has nothing left
        // to add.
        addPreferencesFromResource(R.xml.manner);
    }

    /**
     * Settings.System key for vibrating while ringing; 1 means on and 0 off. VIBRATE_OFF is also
     * the default when the key is absent.
     */
    private static final String KEY_VIBRATE_WHEN_RINGING = "vibrate_when_ringing";
    private static final int VIBRATE_ON = 1;
    private static final int VIBRATE_OFF = 0;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Passing null removes the dividers between preference rows.
        setDivider(null);
        return view;
    }

    @Override
    public void onCreatePreferences(@Nullable final Bundle savedInstanceState, @Nullable final String rootKey) {
        Log.d(TAG);

    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        Log.d(TAG);

        super.onViewCreated(view, savedInstanceState);

        // The manner XML must define both keys, because both results are dereferenced without a
        // null check.
        final CheckBoxPreference pref_sound = (CheckBoxPreference) findPreference(getString(R.string.key_manner_sound));

        pref_sound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(@NonNull final Preference preference, final Object newValue) {
                Log.d(TAG);

                if (!(preference instanceof CheckBoxPreference)) {
                    return false;
                }

                final CheckBoxPreference pref_sound = (CheckBoxPreference) preference;
                // The new value is applied first so that isChecked below already reflects the
                // click.
                pref_sound.setChecked((Boolean) newValue);

                // Below Android 6.0 both boxes decide the ringer mode; from 6.0 on only the sound
                // box does, since the vibrate box is removed.
                if (canUpdateVibrateSetting()) {
                    final CheckBoxPreference pref_vibrate = (CheckBoxPreference) findPreference(getString(R.string.key_manner_vibrate));
                    saveMannerSetting(pref_sound.isChecked(), pref_vibrate.isChecked());
                } else {
                	saveMannerSetting(pref_sound.isChecked());
                }
                // Re-reads the real state, so the boxes show what the system accepted, for example
                // an unchanged mode when access was not granted.
                initializeAudioManager();

                // Returning false stops the preference from applying and storing newValue itself;
                // the checked state was set above and is then replaced by the read-back state.
                return false;
            }
        });

        final CheckBoxPreference pref_vibrate = (CheckBoxPreference) findPreference(getString(R.string.key_manner_vibrate));


        pref_vibrate.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(@NonNull final Preference preference, final Object newValue) {
                Log.d(TAG);

                if (!(preference instanceof CheckBoxPreference)) {
                    return false;
                }

                final CheckBoxPreference pref_vibrate = (CheckBoxPreference) preference;
                pref_vibrate.setChecked((Boolean) newValue);

                final CheckBoxPreference pref_sound = (CheckBoxPreference) findPreference(getString(R.string.key_manner_sound));
                boolean result = saveMannerSetting(pref_sound.isChecked(), pref_vibrate.isChecked());
                // putInt failing makes saveMannerSetting return false; the box is unchecked before
                // the state is read back.
                if (result == false) {
                    // 失敗した場合はバイブをOFFにする
                    pref_vibrate.setChecked(false);
                }
                initializeAudioManager();

                return false;
            }
        });

        // Android 6以上ではバイブの項目を非表示にする.
        if (!canUpdateVibrateSetting()) {
            final PreferenceScreen screen = getPreferenceScreen();
            if (screen != null) {
                screen.removePreference(pref_vibrate);
            }
        }
    }

    /**
     * AudioManagerの初期化処理を行います.
     */
    private void initializeAudioManager() {
        Log.d(TAG);

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        final int ringerMode = mAudioManager.getRingerMode();
        // CheckBoxを初期値に戻してから現在の状態を反映する.
        initializeCheckBox();
        setMannerIcon(ringerMode);

        final CheckBoxPreference pref_sound = (CheckBoxPreference) findPreference(getString(R.string.key_manner_sound));
        if (pref_sound != null) {
            // Sound is checked only in RINGER_MODE_NORMAL; both silent and vibrate modes show it
            // unchecked.
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                pref_sound.setChecked(true);
            } else {
                pref_sound.setChecked(false);
            }
        }

        // Vibrate is derived as follows: normal mode with the setting 1 checks it, normal mode
        // with 0 unchecks it, vibrate mode checks it, and silent mode unchecks it.
        if (canUpdateVibrateSetting()) {
            int vibrateSetting = Settings.System.getInt(activity.getContentResolver(), KEY_VIBRATE_WHEN_RINGING, VIBRATE_OFF);
            final CheckBoxPreference pref_vibrate = (CheckBoxPreference) findPreference(getString(R.string.key_manner_vibrate));
            if (pref_vibrate == null) {
                return;
            }

            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                // 通常モードの場合は着信時バイブの設定に従う
                if (vibrateSetting == VIBRATE_ON) {
                    pref_vibrate.setChecked(true);
                } else {
                    pref_vibrate.setChecked(false);
                }
            } else {
                if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                    pref_vibrate.setChecked(true);
                } else {
                    pref_vibrate.setChecked(false);
                }
            }
        }
    }

    /**
     * マナー設定のCheckBoxを初期値にセットします.
     */
    private void initializeCheckBox() {
        Log.d(TAG);

        final CheckBoxPreference pref_sound = (CheckBoxPreference) findPreference(getString(R.string.key_manner_sound));
        if (pref_sound != null) {
            pref_sound.setChecked(true);
        }

        final CheckBoxPreference pref_vibrate = (CheckBoxPreference) findPreference(getString(R.string.key_manner_vibrate));
        if (pref_vibrate != null) {
            pref_vibrate.setChecked(false);
        }
    }

    /**
     * Applies the mode and then refreshes the boxes and the icon. The vibrate argument does not
     * change what is applied.
     */
    private void setRingerMode(final int ringerMode, final boolean vibrate) {
        Log.d(TAG);

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Context context = ContextGetter.get(this);

        final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) return;
        // Below Android 6.0 the mode is set directly; from 6.0 on, do-not-disturb policy access is
        // checked first.
        if (canUpdateVibrateSetting()) {
            audioManager.setRingerMode(ringerMode);
        } else {
            // ここでパーミッションの確認
            NotificationManager notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
            if (notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()) {
                audioManager.setRingerMode(ringerMode);
            } else {
                // パーミッションを許可するアクティビティを開く
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            }
        }
        initializeAudioManager();
        // Runs after initializeAudioManager has set the icon from the mode read back, so the final
        // icon follows the requested mode.
        setMannerIcon(ringerMode);
    }

    /**
     * マナーの種類にアイコンを変更します.
     *
     * @param ringerMode マナーの種類
     */
    private void setMannerIcon(int ringerMode) {
        Log.d(TAG);

        Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        final CheckBoxPreference pref_sound = (CheckBoxPreference) findPreference(getString(R.string.key_manner_sound));
        if (pref_sound == null) {
            return;
        }

        // Silent and vibrate both show the manner-on icon; normal and any other value show the
        // manner-off icon.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                pref_sound.setIcon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_menu_manner_on_gray, null));
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                pref_sound.setIcon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_menu_manner_off_gray, null));
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG);

        // Registration here is paired with the unregister in onStop, so Events reach this fragment
        // only while it is started.
        BusProvider.getInstance().register(this);

        // Syncing on each start picks up ringer changes made outside the app while the fragment
        // was stopped.
        initializeAudioManager();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG);

        BusProvider.getInstance().unregister(this);
    }

    /**
     * マナー設定を保存します.
     * @param sound サウンドの設定
     */
    private boolean saveMannerSetting(final boolean sound) {
        Log.d(TAG);

        final Activity activity = getActivity();
        boolean result = true;
        if (activity == null) {
            // Activityが破棄されている場合は何もしない
            return result;
        }

        if (sound) {
            // マナー解除状態
            setRingerMode(AudioManager.RINGER_MODE_NORMAL, true);
        } else {
            // マナーON状態
            setRingerMode(AudioManager.RINGER_MODE_VIBRATE, true);
        }
        return result;
    }
    /**
     * マナー設定を保存します.
     *
     * @param sound サウンドの設定
     * @param vibrate バイブの設定
     * @return 保存に成功: true 保存に失敗: false
     */
    private boolean saveMannerSetting(final boolean sound, final boolean vibrate) {
        Log.d(TAG);

        final Activity activity = getActivity();

        boolean result = false;
        if (activity == null) {
            // Activityが破棄されている場合は何もしない
            return result;
        }

        // Read before the ringer mode changes, so the comparison below uses the setting's earlier
        // value.
        int vibrateWhileRinging = Settings.System.getInt(activity.getContentResolver(), KEY_VIBRATE_WHEN_RINGING, VIBRATE_OFF);
        if (sound) {
            setRingerMode(AudioManager.RINGER_MODE_NORMAL, vibrate);
        } else {
            if (vibrate) {
                setRingerMode(AudioManager.RINGER_MODE_VIBRATE, true);
            } else {
            	setRingerMode(AudioManager.RINGER_MODE_SILENT, false);
            }
        }
        // 着信時バイブをOFFにする場合
        if (vibrateWhileRinging == VIBRATE_ON && vibrate == false) {
            result = Settings.System.putInt(activity.getContentResolver(), KEY_VIBRATE_WHEN_RINGING, VIBRATE_OFF);
        } else if (vibrateWhileRinging == VIBRATE_OFF && vibrate == true) {
            // 着信時バイブをONにする場合
            result = Settings.System.putInt(activity.getContentResolver(), KEY_VIBRATE_WHEN_RINGING, VIBRATE_ON);
        } else {
            result = true;
        }
        return result;
    }

    @Subscribe
    public void subscribe(Event e) {
        Log.d(TAG);

        initializeAudioManager();
    }

    /**
     * マナーモードの設定を直接変更できるかどうかを返します.
     *
     * @return true: Android 6.0 (M) 未満、false: Android 6.0 (M) 以上
     */
    private boolean canUpdateVibrateSetting() {
        // Android 6.0 is API level 23, so this is true on API 22 and below.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
