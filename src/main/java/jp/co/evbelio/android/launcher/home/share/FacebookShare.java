package jp.co.evbelio.android.launcher.home.share;

import android.content.Context;

import com.facebook.Session;

/**
 * The old home's sharing to Facebook: its login is the Facebook SDK's session.
 */
public final class FacebookShare {

    private FacebookShare() {
    }

    /** Logs out: the open session is closed and its token cleared. */
    public static void logout(Context context) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }
}
