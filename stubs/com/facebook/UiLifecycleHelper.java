/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook:facebook-android-sdk 3.x; its login and
 * Graph calls need the Facebook app and servers): the names the app calls; no session ever opens.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Follows the activity's life; with no session nothing changes, so the callback is never called. */
public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onPause() {}

    public void onDestroy() {}
}
