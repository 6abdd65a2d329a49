/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook:facebook-android-sdk 3.x; its login and
 * Graph calls need the Facebook app and servers): the names the app calls; no session ever opens.
 */
package com.facebook;

public final class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private Session() {}

    public void closeAndClearTokenInformation() {
    }

    /** No session is open here. */
    public static Session getActiveSession() {
        return null;
    }
}
