/*
 * Activity that finishes itself as soon as it is created, so launching it leaves nothing on
 * screen.
 */
package jp.co.evbelio.android.plushome.lib.v3;

import android.app.Activity;
import android.os.Bundle;

/**
 * ホームアプリの選択画面を出し直すための、何もしないホームアクティビティです。<br>
 * 普段は無効にしておき、HOME を起動する間だけ有効にします（既定のホームの記憶が消え、選択画面が出ます）。
 * 起動されたときはすぐに閉じます。
 */
public class DummyLauncher extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
