/*
 * Callback holding one installation object: when a is called with a non-null error, that object is
 * passed back to GcmCustomListenerService.saveObject, and a null error does nothing.
 */
package jp.co.evbelio.android.launcher;

/**
 * インストール情報の保存結果を受け取ります。保存できなかった場合はデバイストークンを設定して保存し直します。
 */
class InstallationSaveCallback implements com.e.a.a.a.b_2 {
    private final com.e.a.a.a.x installation;

    InstallationSaveCallback(com.e.a.a.a.x installation) {
        this.installation = installation;
    }

    @Override
    public void a(com.e.a.a.a.r error) {
        if (error != null) {
            GcmCustomListenerService.saveObject(installation);
        }
    }
}
