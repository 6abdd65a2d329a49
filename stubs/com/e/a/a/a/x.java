/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): this device's
 * installation (its fields and device token), kept as JSON in the SDK's preferences.
 */
package com.e.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class x {
    private static final String KEY = "currentInstallation";
    private static x current;
    JSONObject fields = new JSONObject();

    /** This device's installation. */
    public static synchronized x g() {
        if (current == null) {
            current = new x();
        }
        return current;
    }

    /** The installation as an object to save (its class and a copy of its saved fields). */
    public static ar h() {
        return new ar("installation", saved());
    }

    /** Reads the saved fields back. */
    public void a() {
        fields = saved();
    }

    /** The fields saved last (none when nothing is saved or they can't be read). */
    private static JSONObject saved() {
        try {
            return new JSONObject(f.b().getString(KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void a(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /** Saves the installation, then answers the callback. */
    public void a(b_2 callback) {
        f.b().edit().putString(KEY, fields.toString()).apply();
        callback.a(null);
    }

    /** The device token, or null before registration. */
    public String f() {
        return fields.optString("deviceToken", null);
    }
}
