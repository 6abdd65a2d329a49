/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the file service. */
package com.e.a.a.a;

import org.json.JSONObject;

public final class t extends ai {
    public void a(JSONObject fields, aw callback) {
        a("file", fields, callback);
    }
}
