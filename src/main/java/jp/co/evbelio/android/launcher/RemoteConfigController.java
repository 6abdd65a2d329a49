/*
 * Wraps a process-wide Firebase Remote Config instance behind a lazily created singleton. One of
 * the two initialize methods must run first. Each one stores the Firebase instance, applies
 * default settings and the XML defaults, then starts a fetch whose success triggers
 * fetchAndActivate. The typed getters read from the stored instance and fall back to null, 0 or
 * false while it has not been set.
 */
package jp.co.evbelio.android.launcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Firebase Remote Config を扱うクラスです。
 */
public class RemoteConfigController
{

    /**
     * リモート コンフィグコントローラを識別する文字列です。
     */
    public static final String TAG = RemoteConfigController.class.getName();

    /**
     * リモート コンフィグ コントローラのインスタンス。
     */
    private static RemoteConfigController sInstance;

    /**
     * コンフィグ。
     */
    private FirebaseRemoteConfig mConfig;

    /**
     * リモート コンフィグ コントローラのインスタンスを取得します。
     *
     * @return リモート コンフィグ コントローラのインスタンス。
     */
    public static synchronized RemoteConfigController getInstance() {
        // The instance is created on the first call, and the synchronized modifier keeps two
        // threads from each creating one.
        if (sInstance == null) {
            sInstance = new RemoteConfigController();
        }
        return sInstance;
    }

    /**
     * コンストラクタ。
     */
    private RemoteConfigController() {
        Log.d(TAG);
    }

    /**
     * リモート コンフィグを初期化します。
     */
    public void initialize() {
        // The field is set only here or in initializeNoCache, so before either runs, every getter
        // returns its fallback value.
        mConfig = FirebaseRemoteConfig.getInstance();

        // A builder with nothing set on it yields Firebase's default fetch settings.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        if (mConfig == null) {
            return;
        }
        mConfig.setConfigSettingsAsync(configSettings);
        mConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The listener runs when the fetch finishes; on failure nothing is activated, so values
        // stay at the XML defaults or whatever was already active.
        mConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    if (mConfig == null) {
                        return;
                    }
                    // fetchAndActivate starts another fetch and then makes the fetched values
                    // visible to the getters.
                    mConfig.fetchAndActivate();
                }
            }
        });
    }


    /**
     * キャッシュの有効期限を 0 としてリモート コンフィグを初期化します。
     */
    void initializeNoCache() {
        mConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        if (mConfig == null) {
            return;
        }
        mConfig.setConfigSettingsAsync(configSettings);
        mConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // A minimum cache expiration of 0 seconds makes this fetch go to the server instead of
        // being served from the local cache.
        mConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    if (mConfig == null) {
                        return;
                    }
                    mConfig.fetchAndActivate();
                }
            }
        });
    }

    /**
     * 設定値を文字列の形式で取得します。
     *
     * @param key キー。
     * @return 設定値。
     */
    @Nullable
    public String getString(@NonNull final String key) {
        Log.d(TAG, key);
        // Returns null instead of throwing when neither initialize method has run.
        return mConfig == null ? null : mConfig.getString(key);
    }

    /**
     * 設定値を整数の形式で取得します。
     *
     * @param key キー。
     * @return 設定値。
     */
    public long getLong(@NonNull final String key) {
        Log.d(TAG, key);
        // Falls back to 0 while mConfig is null; getDouble below does the same.
        return mConfig == null ? 0 : mConfig.getLong(key);
    }

    /**
     * 設定値を倍精度浮動小数点数の形式で取得します。
     *
     * @param key キー。
     * @return 設定値。
     */
    public double getDouble(@NonNull final String key) {
        Log.d(TAG, key);
        return mConfig == null ? 0 : mConfig.getDouble(key);
    }

    /**
     * 設定値をブール値の形式で取得します。
     *
     * @param key キー。
     * @return 設定値。
     */
    public boolean getBoolean(@NonNull final String key) {
        Log.d(TAG, key);
        // Short-circuits to false while mConfig is null.
        return (mConfig != null) && mConfig.getBoolean(key);
    }

}
