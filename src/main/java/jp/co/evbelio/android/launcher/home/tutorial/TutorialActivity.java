package jp.co.evbelio.android.launcher.home.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.SettingStore;
import androidx.fragment.app.FragmentActivity;
import android.widget.Toast;

import jp.co.evbelio.android.launcher.R;

/**
 * チュートリアルを提供するActivity
 */
public class TutorialActivity extends FragmentActivity {
    /**
     * 一度だけトーストを表示するメソッド
     * @param context コンテキスト
     * @param key 表示済みかどうかを記録するキー
     * @param messageId 表示するメッセージ
     */
    public static void showToastOnce(final Context context, final String key, final int messageId) {
        // The flag is written before the toast is shown, so once SettingStore.getBoolean returns true for key, later
        // calls with the same key show nothing.
        if (!SettingStore.getBoolean(context, key, false)) {
            SettingStore.putBoolean(context, key, true);

            Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);

        findViewById(R.id.enjoy).setOnClickListener(new TutorialEnjoyClickListener(this));
        findViewById(R.id.dressup).setOnClickListener(new TutorialDressupClickListener(this));
    }
}
