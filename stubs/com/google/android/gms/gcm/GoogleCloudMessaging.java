/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm, not served; the
 * service itself is shut down): the two calls the app's receiver makes.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public final class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {}

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) instance = new GoogleCloudMessaging();
        return instance;
    }

    /** The intent's message_type extra; a plain message has none and counts as "gcm". */
    public static String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }
}
