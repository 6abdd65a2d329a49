/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): registration with the
 * push service. No push service runs here: the device token is one made on this device and kept
 * in the SDK's preferences; it is set on the installation and the callback answered.
 */
package com.e.a.a.a;

import android.os.AsyncTask;

import java.util.UUID;

public class y extends AsyncTask<String, Void, Object> {
    private final x installation;
    private final b_2 callback;

    public y(x installation, b_2 callback) {
        this.installation = installation;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... params) {
        if (params.length == 0 || params[0] == null) {
            return new r(new IllegalArgumentException("senderId is must not be null."));
        }
        String token = f.b().getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            f.b().edit().putString("deviceToken", token).apply();
        }
        return token;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof r) {
            callback.a((r) result);
            return;
        }
        installation.a("deviceToken", result);
        callback.a(null);
    }
}
