/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook:facebook-android-sdk 3.x; its login and
 * Graph calls need the Facebook app and servers): the names the app calls; no session ever opens.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.model.GraphUser;

public class LoginButton extends Button {

    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }

    private UserInfoChangedCallback userInfoChangedCallback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No user is ever fetched, as no session opens. */
    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        userInfoChangedCallback = callback;
    }

    public UserInfoChangedCallback getUserInfoChangedCallback() {
        return userInfoChangedCallback;
    }
}
