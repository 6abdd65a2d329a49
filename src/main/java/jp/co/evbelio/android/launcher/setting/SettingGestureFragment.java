/*
 * Sets up the gesture preference screen and applies apps chosen in the app picker. initialize
 * removes the menu-opening choice from the shared entry and value arrays. It then visits five
 * gesture preferences: each one gets its summary refreshed from the stored value and is tagged
 * with its key resource id, and the two downward slides also get the trimmed lists. When the
 * picker posts its result on the Otto bus, subscribe closes the picker and looks up the preference
 * named by the event's parent key. It then stores the chosen app key in that preference and
 * refreshes its summary.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.SelectAppFragment;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * ジェスチャー設定画面フラグメント
 */
public class SettingGestureFragment extends AbstractSettingPreferencesFragment {

    public static final String TAG = SettingGestureFragment.class.getName();

    /**
     * インスタンスを生成して返す
     *
     * @param preferencesResId リソースID
     * @param titleId タイトルID
     * @return 設定画面フラグメント
     */
    public static SettingGestureFragment newInstance(int preferencesResId, int titleId) {
        Log.d(TAG);
        SettingGestureFragment fragment = new SettingGestureFragment();
        // The resource id and the title id go into the argument bundle, which the framework keeps
        // when it re-creates the fragment.
        Bundle arguments = new Bundle();
        arguments.putInt("preferencesRedId", preferencesResId);
        arguments.putInt("titleId", titleId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initialize() {
        Log.d(TAG);
        // Without a context the resource arrays cannot be read, so the whole screen is left as the
        // XML defines it.
        Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }
        initializeActionBar();
        String[] entries = context.getResources().getStringArray(R.array.configure_gesture_entries);
        List<String> entriesTemp = new ArrayList<>();
        entriesTemp.addAll(Arrays.asList(entries));
        // メニュー表示はリストから除外する
        entriesTemp.remove(context.getString(R.string.open_menu));
        entries = entriesTemp.toArray(new String[entriesTemp.size()]);

        String[] values = context.getResources().getStringArray(R.array.configure_gesture_entry_values);
        List<String> valuesTemp = new ArrayList<>();
        valuesTemp.addAll(Arrays.asList(values));

        // メニュー表示はリストから除外する
        valuesTemp.remove(context.getString(R.string.action_menu));
        values = valuesTemp.toArray(new String[valuesTemp.size()]);

        // 上スライド（項目は変更しない）
        setGestureActionSummary(context.getString(R.string.key_configured_gesture_slide_up));
        // Passing null for both arrays keeps the choices defined in the preference XML; only the
        // key tag is set.
        setGestureActionKey(R.string.key_configured_gesture_slide_up, null, null);

        // 下スライド
        setGestureActionSummary(context.getString(R.string.key_configured_gesture_slide_down));
        // Only the two downward slides get the trimmed arrays, so on them the menu-opening action
        // cannot be picked, while the other three gestures keep their full lists.
        setGestureActionKey(R.string.key_configured_gesture_slide_down, entries, values);

        // ダブルタップ
        setGestureActionSummary(context.getString(R.string.key_configured_gesture_double_tap));
        setGestureActionKey(R.string.key_configured_gesture_double_tap, null, null);

        // 上スライド2本指（項目は変更しない）
        setGestureActionSummary(context.getString(R.string.key_configured_gesture_slide_up_two_finger));
        setGestureActionKey(R.string.key_configured_gesture_slide_up_two_finger, null, null);

        // 下スライド2本指
        setGestureActionSummary(context.getString(R.string.key_configured_gesture_slide_down_two_finger));
        setGestureActionKey(R.string.key_configured_gesture_slide_down_two_finger, entries, values);
    }

    /**
     * アプリ選択フラグメントからの結果を取得する
     *
     * @param appEvent アプリ選択フラグメントからの結果
     */
    @Subscribe
    public void subscribe(SelectAppFragment.Event appEvent) {
        Log.d(TAG);
        // The activity is cast without a type check, so this handler expects to run inside a
        // LifeCycleActivity.
        LifeCycleActivity activity = (LifeCycleActivity) getActivity();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // フラグメントを消す
        FragmentController.pop(fragmentManager);

        // 保存したデータの設定画面KEYが取得できない場合は設定しない
        String key = appEvent.parentKey;
        // The picker has already been popped above, so it closes even when the event has no parent
        // key or the key matches no gesture preference.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // リストプリファレンス取得
        SettingGestureListPreference gesturePreferenceFromKey = getSettingGestureListPreferenceByKey(key);
        if (gesturePreferenceFromKey == null) {
            return;
        }

        // The action bar is restored once the picker is gone and before the app key is checked. An
        // empty app key therefore still brings back this screen's title but leaves the stored
        // value unchanged.
        initializeActionBar();

        if (TextUtils.isEmpty(appEvent.appKey)) {
            return;
        }

        // 選択したアプリの設定を保存
        gesturePreferenceFromKey.setValue(appEvent.appKey);
        // The summary is rebuilt from the value just set, so it reflects the new choice at once.
        setGestureActionSummary(appEvent.parentKey);
    }

    /**
     * 設定を元に、サマリー情報を更新する。
     *
     * @param key サマリー文字列を設定する対象のKEY
     */
    private void setGestureActionSummary(String key) {
        Log.d(TAG);
        Context context = ContextGetter.get(this);
        // Both initialize and subscribe call this; a missing context or key simply leaves the
        // summary as it was.
        if (context == null || key == null) {
            return;
        }

        SettingGestureListPreference pref = getSettingGestureListPreferenceByKey(key);
        if (pref == null) {
            return;
        }
        // 保存している値をもとに現在の機能表示サマリーを設定する。
        pref.updateSummary(context, pref.getValue());
    }

    /**
     * リストプリファレンスの保存Keyと項目を設定する。
     *
     * @param preferenceKeyResId このKeyを目印にして保存元を確定する。
     * @param entries リストプリファレンスに設定する項目(不要な場合はnull)
     * @param entryValues リストプリファレンスに設定する項目の保存データ(不要な場合はnull)
     */
    private void setGestureActionKey(int preferenceKeyResId, String[] entries, String[] entryValues) {
        Log.d(TAG);
        Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        SettingGestureListPreference pref = getSettingGestureListPreferenceByKey(context.getString
                (preferenceKeyResId));
        if (pref == null) {
            return;
        }
        // Stores the resource id itself, not the key string that was looked up with it.
        pref.lastSelectedValue = preferenceKeyResId; // the key GestureChangedEvent names to the app picker

        // If either array is null the list keeps its XML entries. Entries and values are always
        // replaced together, so their indexes stay matched.
        if (entries == null || entryValues == null) {
            return;
        }

        pref.setEntries(entries);
        pref.setEntryValues(entryValues);
    }

    /**
     * キーからリストプリファレンス情報を取得する。
     *
     * @param key プリファレンスのキー
     * @return プリファレンス
     */
    private SettingGestureListPreference getSettingGestureListPreferenceByKey(String key) {
        Log.d(TAG);
        if (ContextGetter.get(this) == null) {
            return null;
        }
        // findPreference returns null for an unknown key, and any other ListPreference type is
        // rejected below, so callers get either null or a SettingGestureListPreference.
        ListPreference lp = (ListPreference) findPreference(key);
        if (lp == null) {
            return null;
        }
        if (!(lp instanceof SettingGestureListPreference)) {
            return null;
        }
        return (SettingGestureListPreference) lp;
    }

}
