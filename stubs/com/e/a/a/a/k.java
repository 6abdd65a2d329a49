/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the context the SDK
 * keeps its data in, once it is set up (null before).
 */
package com.e.a.a.a;

import android.content.Context;

public final class k {
    private k() {}

    public static Context a() {
        return f.a == null ? null : f.a.f;
    }
}
