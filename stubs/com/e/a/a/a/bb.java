/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the role service. */
package com.e.a.a.a;

import org.json.JSONObject;

public final class bb extends ai {
    public void a(JSONObject fields, at callback) {
        a("role", fields, callback);
    }
}
