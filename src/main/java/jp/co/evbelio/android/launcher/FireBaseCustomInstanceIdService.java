/*
 * Firebase Messaging service that logs each newly issued registration token and passes it to
 * Pref.set under key_user_firebase_token, replacing the previous value each time Firebase reports
 * a new token.
 */
package jp.co.evbelio.android.launcher;

import com.google.firebase.messaging.FirebaseMessagingService;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

public class FireBaseCustomInstanceIdService extends FirebaseMessagingService {

    /** ログ用タグ */
    public static final String TAG = FireBaseCustomInstanceIdService.class.getName();

    /**
     * トークンリフレッシュ時ハンドリング
     * @param newToken トークン
     */
    @Override
    public void onNewToken(String newToken) {

        Log.d(TAG, "new token:　" + newToken);

        // トークンを保存
        Pref.set(getApplicationContext(), R.string.key_user_firebase_token, newToken);
    }
}
