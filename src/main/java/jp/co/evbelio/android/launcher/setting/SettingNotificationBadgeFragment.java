/*
 * Settings screen for notification badges. On initialize it sets up the action bar, enables or
 * disables the manual background and text colour pickers from the auto-colour checkbox, and
 * attaches listeners. Turning the badge switch on goes through a notification-listener access
 * check. Toggling auto colour or picking either colour stores reload flags for the screen, dock,
 * drawer, folder and menu keys. A subscribed title-refresh event rebuilds the action bar while the
 * fragment is visible, and every preference lookup skips entries that are not found.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.squareup.otto.Subscribe;

import java.util.Set;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

@SuppressWarnings("deprecation")
public class SettingNotificationBadgeFragment extends AbstractSettingPreferenceWithSeekBarFragment {

    /** ログタグ */
    @NonNull
    public static final String TAG = SettingNotificationBadgeFragment.class.getName();

    /**
     * 読み込みイベントを送信する Preference キー
     */
    private static final int[] SEND_LOAD_EVENT_KEYS = new int[] {
            R.string.key_updated_screen,
            R.string.key_updated_dock,
            R.string.key_updated_drawer,
            R.string.key_updated_folder,
            R.string.key_updated_menu
    };

    /**
     * 新しいインスタンスを生成します。
     *
     * @param preferencesResId プリファレンスリソースID
     * @param titleResId タイトルリソースID
     * @return インスタンス
     */
    @NonNull
    public static SettingNotificationBadgeFragment newInstance(int preferencesResId, int titleResId) {
        Log.d(TAG);

        // The key strings must match wherever these arguments are read back, so they are kept
        // exactly as written.
        Bundle args = new Bundle();
        args.putInt("preferencesRedId", preferencesResId);
        args.putInt("titleId", titleResId);
        SettingNotificationBadgeFragment fragment = new SettingNotificationBadgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialize() {
        Log.d(TAG);

        // The enabled state is applied before the listeners are attached, so the pickers first
        // reflect the saved auto-colour value rather than a change event.
        initializeActionBar();
        setPreferenceEnabled();
        initializeEventListener();
    }

    /**
     * Preference を有効または無効にします。
     */
    private void setPreferenceEnabled() {
        Log.d(TAG);
        // If the checkbox is absent the method returns early, and both pickers keep whatever
        // enabled state they already had.
        CheckBoxPreference autoColor = (CheckBoxPreference) findPreference(getString(R.string.key_notification_badge_color_background_auto));
        if (autoColor == null) {
            return;
        }

        // The value is inverted: auto colour checked gives setPreferenceEnabled(false), so the
        // manual pickers are greyed out while colours are automatic.
        setPreferenceEnabled(!autoColor.isChecked());
    }

    /**
     * Preference を有効または無効にします。
     *
     * @param enabled 有効の場合は {@code true}
     */
    private void setPreferenceEnabled(boolean enabled) {
        Log.d(TAG);
        int[] keys = new int[] {
                R.string.key_notification_badge_color_background,
                R.string.key_notification_badge_color_text
        };
        // Each key is looked up independently, so one missing picker does not stop the other from
        // being updated.
        for (int key : keys) {
            Preference target = findPreference(getString(key));
            if (target == null) {
                continue;
            }
            target.setEnabled(enabled);
        }
    }

    /**
     * 各種イベントリスナーを初期化します。
     */
    private void initializeEventListener() {
        Log.d(TAG);
        // バッジを表示する を選択したとき、通知リスナーが無効なら設定画面を開く
        SwitchPreferenceCompat visibility = (SwitchPreferenceCompat) findPreference(getString(R.string.key_notification_badge_visibility));
        if (visibility != null) {
            visibility.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG);
                    FragmentActivity activity = getActivity();
                    // When the host is not a SettingActivity or is already destroyed, returning
                    // false rejects the change and the switch keeps its current value.
                    if (!(activity instanceof SettingActivity) || ViewCompat.isDestroyed(activity)) {
                        return false;
                    }

                    // The enabled-listener set is fetched on every change, including switching
                    // off, even though only the switch-on path uses it.
                    Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(requireContext());
                    // Switching off, or below API 22, the listener check is skipped and the change
                    // is always accepted. Otherwise, if this app is not an enabled notification
                    // listener, the system listener settings screen opens. Returning false then
                    // leaves the switch unchanged, so the user has to toggle it again after
                    // granting access.
                    if ((boolean) newValue && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !enabledPackages.contains(requireContext().getPackageName())) {
                        // The settings screen is opened by its action string.
                        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                        return false;
                    }
                    return true;
                }
            });
        }

        // 自動色 を選択したとき、反映を促すためリロードフラグを保存する
        CheckBoxPreference autoColor = (CheckBoxPreference) findPreference(getString(R.string.key_notification_badge_color_background_auto));
        if (autoColor != null) {
            autoColor.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG);
                    // The listener runs before the new value is stored, so the state comes from
                    // newValue, not from isChecked().
                    boolean state = (boolean) newValue;
                    // Checking auto disables the pickers and unchecking re-enables them, matching
                    // the rule used at start-up.
                    setPreferenceEnabled(!state);
                    // Reload flags for all five keys are saved on both checking and unchecking,
                    // and returning true lets the new value persist.
                    saveReloadFlagToPref(SEND_LOAD_EVENT_KEYS);
                    return true;
                }
            });
        }

        // 背景色 を選択したとき、反映を促すためリロードフラグを保存する
        ColorSelectorPreference backgroundColor = (ColorSelectorPreference) findPreference(getString(R.string.key_notification_badge_color_background));
        if (backgroundColor != null) {
            backgroundColor.setOnColorSelectListener(new ColorSelectorPreference.OnColorSelectListener() {
                @Override
                public void onColorSelect(int color) {
                    Log.d(TAG);
                    // The selected colour itself is not used here; only the reload flags are
                    // recorded.
                    saveReloadFlagToPref(SEND_LOAD_EVENT_KEYS);
                }
            });
        }

        // 文字色 を選択したとき、反映を促すためリロードフラグを保存する
        ColorSelectorPreference textColor = (ColorSelectorPreference) findPreference(getString(R.string.key_notification_badge_color_text));
        if (textColor != null) {
            textColor.setOnColorSelectListener(new ColorSelectorPreference.OnColorSelectListener() {
                @Override
                public void onColorSelect(int color) {
                    Log.d(TAG);
                    // The text colour picker records the same five reload flags as the background
                    // picker.
                    saveReloadFlagToPref(SEND_LOAD_EVENT_KEYS);
                }
            });
        }
    }

    /**
     * タイトルリフレッシュイベントを処理します。
     *
     * @param event タイトルリフレッシュイベント
     */
    @Subscribe
    public void subscribe(AbstractSettingPreferencesFragment.RefreshTitleEvent event) {
        Log.d(TAG);
        // The action bar is rebuilt only when the fragment is visible and the event asks for a
        // refresh; other events are ignored.
        if (isVisible() && event.refresh) {
            initializeActionBar();
        }
    }
}
