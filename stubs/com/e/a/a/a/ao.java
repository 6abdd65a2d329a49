/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the push service. */
package com.e.a.a.a;

import org.json.JSONObject;

public final class ao extends ai {
    public void a(JSONObject fields, au callback) {
        a("push", fields, callback);
    }
}
