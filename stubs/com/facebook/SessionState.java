/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook:facebook-android-sdk 3.x; its login and
 * Graph calls need the Facebook app and servers): the names the app calls; no session ever opens.
 */
package com.facebook;

public enum SessionState {
    CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED;

    public boolean isOpened() {
        return this == OPENED || this == OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed() {
        return this == CLOSED_LOGIN_FAILED || this == CLOSED;
    }
}
