/*
 * Provides the share settings screen, which signs the user out of the Twitter or Facebook share
 * integration. It loads its preferences from XML and logs out on two paths: when a logout
 * preference is clicked, and when a stored value under one of the two logout keys changes while
 * the screen is in the foreground. The preference-change listener is created once, cached,
 * registered in onResume and unregistered in onPause.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.share.FacebookShare;
import jp.co.evbelio.android.launcher.home.share.TwitterShare;

/**
 * シェア設定画面。
 * 
 */
public class SettingShareActivity extends PreferenceActivity {
    /**
     * Cached change listener, built by getListener on first use and kept in a field so register
     * and unregister receive the same instance; the field also holds a strong reference to it
     * while it is registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mListener;

    /**
     * Launches this screen from the given activity with an explicit intent; no extras are passed.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingShareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_preference);
        // 設定画面の読み込み
        addPreferencesFromResource(R.xml.menu_setting_share);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // The application context is passed to the logout calls rather than this activity.
        Context context = getApplicationContext();

        // The key is compared as a constant string, so a preference with no key simply matches
        // neither branch; after any logout, handling continues into the superclass.
        if ("home.twitter.logout".equals(preference.getKey()) == true) {
            TwitterShare.logout(context);
        } else if ("home.facebook.logout".equals(preference.getKey()) == true) {
            FacebookShare.logout(context);
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    private SharedPreferences.OnSharedPreferenceChangeListener getListener() {
        if (mListener != null) {
            return mListener;
        }

        // Only the key is acted on; the anonymous listener forwards the arguments to
        // changeSettings unchanged.
        mListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                    String key) {
                changeSettings(sharedPreferences, key);
            }
        };

        return mListener;
    }

    /**
     * Runs for every stored preference change while registered; any key other than the two logout
     * keys is ignored.
     */
    final void changeSettings(SharedPreferences sharedPreferences, String key) {
        Context context = getApplicationContext();

        // ログアウト
        if ("home.twitter.logout".equals(key)) {
            TwitterShare.logout(context);
        } else if ("home.facebook.logout".equals(key)) {
            FacebookShare.logout(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens only between onResume and onPause, so changes made while the screen
        // is hidden are not handled here.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(getListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(getListener());
    }
}
