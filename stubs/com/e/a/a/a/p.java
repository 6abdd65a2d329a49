/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the SDK's settings
 * (made from the keys and API base URL): the application context it works in.
 */
package com.e.a.a.a;

import android.content.Context;

public class p {
    public final Context f;

    public p(Context context, String applicationKey, String clientKey, String apiBaseUrl) {
        this.f = context.getApplicationContext();
    }
}
