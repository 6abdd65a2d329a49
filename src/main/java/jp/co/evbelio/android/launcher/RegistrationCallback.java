/*
 * Callback that forwards its result, with the stored context, installation and country, to
 * GcmCustomListenerService.saveInstallation.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;

/**
 * 端末登録の結果を受け取り、インストール情報を保存します。
 */
class RegistrationCallback implements com.e.a.a.a.b_2 {
    private final Context context;
    private final com.e.a.a.a.x installation;
    private final String country;

    RegistrationCallback(Context context, com.e.a.a.a.x installation, String country) {
        this.context = context;
        this.installation = installation;
        this.country = country;
    }

    @Override
    public void a(com.e.a.a.a.r error) {
        // The error is passed on even when null, so saveInstallation handles success and failure
        // alike.
        GcmCustomListenerService.saveInstallation(context, installation, country, error);
    }
}
