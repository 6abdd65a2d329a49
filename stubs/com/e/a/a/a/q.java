/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the date format of its JSON (ISO 8601, UTC). */
package com.e.a.a.a;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class q {
    private q() {}

    public static SimpleDateFormat a() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
