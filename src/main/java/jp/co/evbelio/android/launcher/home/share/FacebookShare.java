package jp.co.evbelio.android.launcher.home.share;

import android.content.Context;
import android.support.v4.app.ah;

/**
 * Sharing to Facebook from the old home: the account the app was signed in with is kept in the
 * settings ("home.facebook.account"); logout forgets it.
 */
public final class FacebookShare {

    private FacebookShare() {
    }

    public static void logout(Context context) {
        ah.b(context, "home.facebook.account", (String) null);
    }
}
