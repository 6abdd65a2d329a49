/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the object service:
 * saves an object's fields under its class name in the SDK's preferences (no server here).
 */
package com.e.a.a.a;

import org.json.JSONObject;

public class ai {
    public void a(String className, JSONObject fields, ax callback) {
        f.b().edit().putString("object." + className, fields.toString()).apply();
        callback.done(null);
    }
}
