/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the installation service. */
package com.e.a.a.a;

import org.json.JSONObject;

public final class aa extends ai {
    public void a(JSONObject fields, av callback) {
        a("installation", fields, callback);
    }
}
