/*
 * Builds the premium settings screen. onViewCreated asks SettingActivity to set up in-app billing
 * unless InAppBillingController reports the user as billed. initialize wires the ad-show checkbox
 * and then initializeAdShowSetting, which reads the stored billed flag once. That flag picks the
 * upgrade caption and decides whether the ad-show option is removed. Upgrade changes are routed to
 * SettingActivity.purchase, and the trade-law entry opens the vendor-information URL.
 */
package jp.co.evbelio.android.launcher.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.billing.InAppBillingController;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class SettingPremiumFragment extends AbstractSettingPreferencesFragment {

    public static final String TAG = SettingPremiumFragment.class.getName();

    public static SettingPremiumFragment newInstance(int preferenceId, int titleId) {

        Log.d(TAG);

        SettingPremiumFragment fragment = new SettingPremiumFragment();
        Bundle args = new Bundle();
        {
            args.putInt("preferencesRedId", preferenceId);
            args.putInt("titleId", titleId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Log.d(TAG);

        super.onViewCreated(view, savedInstanceState);

        Activity activity = getActivity();
        // Billing setup needs a live SettingActivity, so any other host returns without setting it
        // up.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        if (!(activity instanceof SettingActivity)) {
            return;
        }

        Context context = activity.getApplicationContext();

        // Already-billed users skip setting up billing.
        if (InAppBillingController.Companion.isBilled(context)) {
            // すでに課金済みの場合何もしない.
            return;
        }

        // 課金設定の作成.
        ((SettingActivity) activity).setupInAppBilling();
    }

    @Override
    protected void initialize() {

        Log.d(TAG);

        // ActionBar関連の初期化.
        initializeActionBar();

        //
        // 設定画面の初期化.
        //
        setListenerToCheckBoxPreference(R.string.key_premium_ad_show, new int[]{R.string.key_updated_drawer, R.string.key_updated_menu});

        // 広告表示部分初期化.
        initializeAdShowSetting();
    }

    /**
     * 広告表示関連の初期化.
     */
    private void initializeAdShowSetting() {

        Log.d(TAG);

        Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // 購入カテゴリの初期化.
        Preference upgradeToPremium = findPreference(getString(R.string.key_user_premium_billed));
        // If the upgrade entry is missing, the method returns before removing the ad-show option
        // or linking the trade-law entry.
        if (upgradeToPremium == null) {
            return;
        }

        // 購入状態を取得(開始時).
        boolean premiumBilled = Pref.b(context,
                R.string.key_user_premium_billed,
                false);

        // PREMIUMアップグレード説明文を設定.
        upgradeToPremium.setSummary(
                getString(premiumBilled ?
                        R.string.upgrade_to_premium_upgraded_caption :
                        R.string.upgrade_to_premium_caption));

        // PREMIUMアップグレードクリック時に課金ダイアログを表示.
        upgradeToPremium.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                Log.d(TAG);

                // premiumBilled was captured when the screen was built, so a purchase made later
                // is not reflected until initialize runs again.
                if (premiumBilled) {
                    // すでに課金済みなら何もしない.
                    return false;
                }

                Activity activity = getActivity();
                if (ViewCompat.isDestroyed(activity)) {
                    // すでにアクティビティが破棄されていたら何もしない.
                    return false;
                }

                if (activity instanceof SettingActivity) {
                    ((SettingActivity) activity).purchase(TAG);
                }
                // Every path returns false, so the preference never stores a new value itself. The
                // billed state comes only from the preference read at setup.
                return false;
            }
        });

        // 表示広告の選択.
        Preference adShow = findPreference(getString(R.string.key_premium_ad_show));
        if (adShow == null) {
            return;
        }

        // Unbilled users cannot choose the displayed ad, so the option is removed from the screen.
        if (!premiumBilled) {

            // プレミアムを購入していなければ表示しない.
            PreferenceScreen screen = getPreferenceScreen();
            if (screen != null) {
                screen.removePreference(adShow);
            }
        }


        // 特定商取引法に基づく...
        Preference tradeLaw = findPreference(getString(R.string.key_about_specific_trade_law));
        if (tradeLaw == null) {
            return;
        }

        tradeLaw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Returning false leaves the click to default handling after the browser is
                // started.
                moveBrowser(getString(R.string.setting_about_vendor_information_url));
                return false;
            }
        });
    }

    /**
     * ブラウザ遷移処理.
     *
     * @param url 遷移先URL
     */
    private void moveBrowser(String url) {

        Log.d(TAG);

        // A detached fragment has no context, and the browser is then not opened.
        Context context = getContext();
        if (context == null) {
            return;
        }

        Starter.startBrowser(context, url);
    }
}
