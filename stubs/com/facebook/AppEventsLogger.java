/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook:facebook-android-sdk 3.x; its login and
 * Graph calls need the Facebook app and servers): the names the app calls; no session ever opens.
 */
package com.facebook;

import android.content.Context;

public final class AppEventsLogger {
    private AppEventsLogger() {}

    /** "App activated" is not sent anywhere. */
    public static void activateApp(Context context, String applicationId) {}
}
