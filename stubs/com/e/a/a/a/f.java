/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): its settings holder,
 * manifest meta-data, its preferences and its services.
 */
package com.e.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class f {
    public static p a;

    private f() {}

    public static p a() {
        return a;
    }

    /** The application's manifest meta-data string of that name, or null. */
    public static String a(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The SDK's own preferences. */
    public static SharedPreferences b() {
        return k.a().getSharedPreferences("com.e.a.a.a", Context.MODE_PRIVATE);
    }

    /** The service for that kind of object. */
    public static Object a(h service) {
        return service.service;
    }
}
