/*
 * Turns incoming Firebase data messages into notification work and stores refreshed registration
 * tokens in preferences. When the push-ad preference is on, it copies a fixed set of data keys
 * into a JSONObject. For any type other than 2, it posts a SwitchTask2 to the main looper with the
 * message's objectId.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.PrefUtils;
import unnamed.PushNotifier;
import unnamed.SwitchTask2;

public class FireBaseCustomListenerService extends FirebaseMessagingService {

	public static final int DEFAULT_FLAG = 0;

	/**
	 * Created on the first accepted message with two synchronized maps and no retry timer, then
	 * reused for later messages on the same service instance.
	 */
	public PushNotifier pushDataStore = null;

	/**
	 * FCMからのプッシュ送信を受け取る
	 *
	 * @param remoteMessage FCMMessage
	 */
	@Override
	public final void onMessageReceived(@NonNull final RemoteMessage remoteMessage) {
		final Context applicationContext = getApplicationContext();
		if (! PrefUtils.getBoolean(applicationContext, R.string.pref_push_ad_enabled, R.bool.pref_default_push_ad_enabled)) return;
		try {
			if (pushDataStore == null) {
				final PushNotifier notifier = new PushNotifier();
				notifier.imageTargets = Collections.synchronizedMap(new HashMap<>());
				notifier.bigImageTargets = Collections.synchronizedMap(new HashMap<>());
				notifier.retryTimer = null;
				pushDataStore = notifier;
			}
			final String sender = remoteMessage.getFrom();
			boolean bNotify = (! remoteMessage.getData().isEmpty());
			if(bNotify)
			{
				Map<String, String> data = remoteMessage.getData();

				String strData = data.toString();
			}
			final Map<String,String> notificationDataMap = remoteMessage.getData();
			final String notificationName = notificationDataMap.get("objectId");

			final JSONObject notificationData = new JSONObject();
			// JSONObject.put with a null value removes the key, so any data key absent from the
			// message is simply missing from notificationData.
			notificationData.put("title", notificationDataMap.get("title"));
			notificationData.put("text", notificationDataMap.get("text"));
			notificationData.put("linkUrl", notificationDataMap.get("linkUrl"));
			notificationData.put("type", notificationDataMap.get("type"));
			notificationData.put("imageUrl", notificationDataMap.get("imageUrl"));
			notificationData.put("bigImageUrl", notificationDataMap.get("bigImageUrl"));
			notificationData.put("linkBtnName", notificationDataMap.get("linkBtnName"));
			notificationData.put("store", notificationDataMap.get("store"));
			notificationData.put("notifyVersionUp", notificationDataMap.get("notifyVersionUp"));
			notificationData.put("themeId", notificationDataMap.get("themeId"));
			notificationData.put("iconType", notificationDataMap.get("iconType"));
			// type arrives as text, and getInt converts numeric text, so "2" skips the post. A
			// missing or non-numeric type throws JSONException, which the catch below absorbs, so
			// nothing is posted.
			if (notificationData.getInt("type") != 2)
			{
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new SwitchTask2(this, applicationContext,notificationName,notificationData,2));
			}
		}
		catch (Throwable throwable)
		{
			// 通知処理の失敗は無視する
		}

	}

	/**
	 * Tokenの更新が行われたので保存しておく
	 *
	 * @param registrationId 新しいregistrationId
	 */
	@Override
	public final void onNewToken(final String registrationId) {
		PrefUtils.storeValue(getApplicationContext(), R.string.pref_firebase_registration_id, registrationId);
	}
}
