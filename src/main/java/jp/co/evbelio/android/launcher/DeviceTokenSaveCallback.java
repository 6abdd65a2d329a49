/*
 * Callback whose constructor ignores its argument and whose a(...) logs a non-null error under
 * GcmCustomListenerService's tag.
 */
package jp.co.evbelio.android.launcher;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * デバイストークンの保存結果を受け取ります。失敗はログに残すだけです。
 */
class DeviceTokenSaveCallback implements com.e.a.a.a.b_2 {
    /**
     * The argument is not stored.
     */
    DeviceTokenSaveCallback(com.e.a.a.a.x installation) {
    }

    @Override
    public void a(com.e.a.a.a.r error) {
        if (error != null) {
            Log.e(GcmCustomListenerService.LOG_TAG, error);
        }
    }
}
