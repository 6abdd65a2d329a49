/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the user service. */
package com.e.a.a.a;

import org.json.JSONObject;

public final class bm extends ai {
    public void a(JSONObject fields, as callback) {
        a("user", fields, callback);
    }
}
