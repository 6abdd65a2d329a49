/*
 * Preference screen for the system bar: an auto checkbox, a transparency seek bar, a background
 * colour and an optional icon colour. The four key resource ids travel in the argument bundle from
 * newInstance, and onCreateView reads them into fields before delegating to the base class.
 * initialize removes the icon item when SystemBarColorChanger says icon colour cannot change,
 * enables the three manual items only while auto is unchecked, wires the listeners and redraws the
 * background sample with the current transparency. Each change listener calls saveReloadFlagToPref
 * with key_updated_system_bar. A key id of 0 or less means that item is absent.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.SystemBarColorChanger;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * システムバー設定フラグメント。
 */
public class SettingSystemBarFragment extends AbstractSettingPreferenceWithSeekBarFragment {

    // ログ用タグ
    public static final String TAG = SettingSystemBarFragment.class.getName();

    // 自動設定に応じて有効/無効を切り替えるプリファレンスのキーのリソースIDリスト
    private final List<Integer> mEnabledChangePrefKeyResId;

    // システムバー自動設定のキー
    private static final String EXTRA_AUTO_PREF_KEY_RES_ID = "autoPrefKeyResId";
    private int mAutoPrefKeyResId;
    // 透過率設定のキー
    private static final String EXTRA_TRANSPARENCY_PREF_KEY_RES_ID = "transparencyPrefKeyResId";
    private int mTransparencyPrefKeyResId;
    // 背景色設定のキー
    private static final String EXTRA_BACKGROUND_PREF_KEY_RES_ID = "backgroundPrefKeyResId";
    private int mBackgroundPrefKeyResId;
    // アイコン色設定のキー
    private static final String EXTRA_ICON_PREF_KEY_RES_ID = "iconPrefKeyResId";
    private int mIconPrefKeyResId;

    /**
     * コンストラクタ。
     */
    public SettingSystemBarFragment() {
        super();
        Log.d(TAG);
        // Every key id starts at 0, meaning "none"; the real values come from the arguments in
        // onCreateView, because the system can recreate the fragment through this no-argument
        // constructor.
        mEnabledChangePrefKeyResId = new ArrayList<>();
        mAutoPrefKeyResId = 0;
        mTransparencyPrefKeyResId = 0;
        mBackgroundPrefKeyResId = 0;
        mIconPrefKeyResId = 0;
    }

    /**
     * 引数のキーを持ったフラグメントインスタンスを生成する。
     *
     * @param preferencesRedId 読み込むプリファレンスのリソースID
     * @param titleId タイトルのリソースID
     * @param autoPrefKeyResId
     * @param transparencyPrefKeyResId
     * @param backgroundPrefKeyResId
     * @return フラグメントインスタンス
     */
    public static SettingSystemBarFragment newInstance(int preferencesRedId, int titleId, int autoPrefKeyResId, int transparencyPrefKeyResId, int backgroundPrefKeyResId) {
        Log.d(TAG);
        // Passing 0 for the icon key turns the icon item off: removeSettingItemIfNeeded,
        // setPreferenceEnabled and initializeEventListener all skip ids of 0 or less.
        return newInstance(preferencesRedId, titleId, autoPrefKeyResId, transparencyPrefKeyResId, backgroundPrefKeyResId, 0);
    }

    /**
     * 引数のキーを持ったフラグメントインスタンスを生成する。
     *
     * @param preferencesRedId 読み込むプリファレンスのリソースID
     * @param titleId タイトルのリソースID
     * @param autoPrefKeyResId
     * @param transparencyPrefKeyResId
     * @param backgroundPrefKeyResId
     * @param iconPrefKeyResId
     * @return フラグメントインスタンス
     */
    public static SettingSystemBarFragment newInstance(int preferencesRedId, int titleId, int autoPrefKeyResId, int transparencyPrefKeyResId, int backgroundPrefKeyResId, int iconPrefKeyResId) {
        Log.d(TAG);
        SettingSystemBarFragment frg = new SettingSystemBarFragment();
        Bundle b = new Bundle();
        b.putInt("preferencesRedId", preferencesRedId);
        b.putInt("titleId", titleId);
        b.putInt(EXTRA_AUTO_PREF_KEY_RES_ID, autoPrefKeyResId);
        b.putInt(EXTRA_TRANSPARENCY_PREF_KEY_RES_ID, transparencyPrefKeyResId);
        b.putInt(EXTRA_BACKGROUND_PREF_KEY_RES_ID, backgroundPrefKeyResId);
        b.putInt(EXTRA_ICON_PREF_KEY_RES_ID, iconPrefKeyResId);
        frg.setArguments(b);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG);
        // Cleared on each call so a recreated view does not add the ids twice; two calls would
        // otherwise leave six entries.
        mEnabledChangePrefKeyResId.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAutoPrefKeyResId = bundle.getInt(EXTRA_AUTO_PREF_KEY_RES_ID);
            mTransparencyPrefKeyResId = bundle.getInt(EXTRA_TRANSPARENCY_PREF_KEY_RES_ID);
            mBackgroundPrefKeyResId = bundle.getInt(EXTRA_BACKGROUND_PREF_KEY_RES_ID);
            mIconPrefKeyResId = bundle.getInt(EXTRA_ICON_PREF_KEY_RES_ID);
            // The auto key is not added, because it is the switch and the other three are the
            // items it controls.
            mEnabledChangePrefKeyResId.add(mTransparencyPrefKeyResId);
            mEnabledChangePrefKeyResId.add(mBackgroundPrefKeyResId);
            mEnabledChangePrefKeyResId.add(mIconPrefKeyResId);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初期化処理。
     */
    @Override
    protected void initialize() {
        Log.d(TAG);
        initializeActionBar();
        // The icon item is removed before enabling and listener wiring, so those later lookups
        // find no icon preference and skip it.
        removeSettingItemIfNeeded();
        setPreferenceEnabled();
        initializeEventListener();
        // Redraws the sample with the stored seek bar value so it matches the setting when the
        // screen opens.
        SeekBarPreference preference = (SeekBarPreference) findPreference(getString(mTransparencyPrefKeyResId));
        if (preference == null) {
            return;
        }
        requestBackgroundColorViewRedraw(preference.getValue());
    }

    /**
     * アイコン色変更機能の有無に応じた設定項目の削除。
     */
    private void removeSettingItemIfNeeded() {
        Log.d(TAG);
        if (mIconPrefKeyResId <= 0) {
            return;
        }
        Preference pref = findPreference(getString(mIconPrefKeyResId));
        if (pref == null) {
            return;
        }
        // The item is removed only when the platform cannot change the icon colour; otherwise it
        // stays.
        if (!SystemBarColorChanger.canChangeIconColor()) {
            PreferenceScreen screen = getPreferenceScreen();
            if (screen == null) {
                return;
            }
            screen.removePreference(pref);
        }
    }

    /**
     * 不透明度・背景色・アイコン色の変更可否を設定する。
     */
    private void setPreferenceEnabled() {
        Log.d(TAG);
        CheckBoxPreference pref = (CheckBoxPreference) findPreference(getString(mAutoPrefKeyResId));
        if (pref == null) {
            return;
        }
        // A checked auto box disables the manual items: auto checked gives
        // setPreferenceEnabled(false).
        setPreferenceEnabled(!pref.isChecked());
    }

    /**
     * 引数に応じてプリファレンスの操作可否を設定する。
     *
     * @param isMode trueはON、falseはOFF。
     */
    private void setPreferenceEnabled(boolean isMode) {
        Log.d(TAG);
        // Ids of 0 or less, and ids whose preference was removed or is not in the XML, are
        // skipped.
        for (int prefEnabledId : mEnabledChangePrefKeyResId) {
            if (prefEnabledId <= 0) {
                continue;
            }
            Preference pref = findPreference(getString(prefEnabledId));
            if (pref == null) {
                continue;
            }
            pref.setEnabled(isMode);
        }
    }

    /**
     * イベントリスナーの初期化。
     */
    private void initializeEventListener() {
        Log.d(TAG);
        CheckBoxPreference autoPref = (CheckBoxPreference) findPreference(getString(mAutoPrefKeyResId));
        if (autoPref != null) {
            autoPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG);
                    // newValue is the checkbox's new state; returning true lets the preference
                    // store it.
                    boolean isAutoMode = (boolean) newValue;
                    setPreferenceEnabled(!isAutoMode);
                    saveReloadFlagToPref(R.string.key_updated_system_bar);
                    return true;
                }
            });
        }
        Preference transparencyPref = findPreference(getString(mTransparencyPrefKeyResId));
        if (transparencyPref != null) {
            transparencyPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG);
                    // The seek bar's new value is parsed from its string form, so the sample is
                    // redrawn before the value is stored.
                    requestBackgroundColorViewRedraw(Integer.parseInt(newValue.toString()));
                    saveReloadFlagToPref(R.string.key_updated_system_bar);
                    return true;
                }
            });
        }
        ColorSelectorPreference bgPref =
            (ColorSelectorPreference) findPreference(getString(mBackgroundPrefKeyResId));
        if (bgPref != null) {
            // The colour listeners only set the reload flag; the picked colour itself is not used
            // here.
            bgPref.setOnColorSelectListener(new ColorSelectorPreference.OnColorSelectListener() {
                @Override
                public void onColorSelect(int pickedColor) {
                    Log.d(TAG);
                    saveReloadFlagToPref(R.string.key_updated_system_bar);
                }
            });
        }
        if (mIconPrefKeyResId > 0) {
            ColorSelectorPreference iconPref =
                    (ColorSelectorPreference) findPreference(getString(mIconPrefKeyResId));
            if (iconPref != null) {
                iconPref.setOnColorSelectListener(new ColorSelectorPreference.OnColorSelectListener() {
                    @Override
                    public void onColorSelect(int pickedColor) {
                        Log.d(TAG);
                        saveReloadFlagToPref(R.string.key_updated_system_bar);
                    }
                });
            }
        }
    }

    /**
     * 背景色を変更するサンプル表示の書き直しを要求する。
     *
     * @param transparency 有効にする透過率
     */
    private void requestBackgroundColorViewRedraw(int transparency) {
        Log.d(TAG);
        Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }
        // Turns the transparency value into the ARGB colour that the background sample is redrawn
        // with; nothing is drawn if that preference is missing.
        int argb = SystemBarColorChanger.calcTransparency(context, transparency);
        ColorSelectorPreference bgPref =
                (ColorSelectorPreference) findPreference(getString(mBackgroundPrefKeyResId));
        if (bgPref != null) {
            bgPref.redrawView(argb);
        }
    }
}
