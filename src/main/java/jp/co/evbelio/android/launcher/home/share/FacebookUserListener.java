/*
 * The login button calls this when user info arrives; the user is stored on the activity first, so
 * the post buttons are refreshed after the field changes.
 */
package jp.co.evbelio.android.launcher.home.share;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

/** Keeps the signed-in Facebook user on the share screen. */
class FacebookUserListener implements LoginButton.UserInfoChangedCallback {

    private final ShareActivity activity;

    FacebookUserListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoFetched(GraphUser user) {
        activity.facebookUser = user;
        ShareActivity.refreshPostButtons(activity);
    }
}
