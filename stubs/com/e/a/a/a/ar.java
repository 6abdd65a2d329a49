/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): an object to save:
 * its class name and its fields.
 */
package com.e.a.a.a;

import org.json.JSONObject;

public class ar {
    public final String a;
    public final JSONObject b;

    public ar(String className, JSONObject fields) {
        this.a = className;
        this.b = fields;
    }

    /** The fields to send. */
    public JSONObject a() {
        return b;
    }
}
