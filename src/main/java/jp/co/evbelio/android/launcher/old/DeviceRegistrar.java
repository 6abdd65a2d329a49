/*
 * Saves a device registration as JSON text in preferences under a fixed key, with the country
 * added.
 */
package jp.co.evbelio.android.launcher.old;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefUtils;

/**
 * 旧形式の端末登録: 登録データに国を加えて "gcm.device" に保存します。
 */
public final class DeviceRegistrar {
    private DeviceRegistrar() {
    }

    public static void register(Context context, String country, JSONObject deviceToken) throws JSONException {
        // put changes the caller's object too, replacing any earlier country.
        deviceToken.put("country", country);
        PrefUtils.putString(context, "gcm.device", deviceToken.toString());
    }
}
