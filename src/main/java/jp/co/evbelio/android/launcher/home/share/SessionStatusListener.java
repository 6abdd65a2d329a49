package jp.co.evbelio.android.launcher.home.share;

import com.facebook.Session;
import com.facebook.SessionState;

/** A change of the Facebook session: the post buttons follow. */
class SessionStatusListener implements Session.StatusCallback {

    private final ShareActivity activity;

    SessionStatusListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        ShareActivity.refreshPostButtons(activity);
    }
}
