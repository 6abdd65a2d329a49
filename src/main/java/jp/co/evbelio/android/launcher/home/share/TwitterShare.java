package jp.co.evbelio.android.launcher.home.share;

import android.content.Context;
import android.support.v4.app.ah;

/**
 * Sharing to Twitter from the old home: the account the app was signed in with is kept in the
 * settings ("home.twitter.account"); logout forgets it.
 */
public final class TwitterShare {

    private TwitterShare() {
    }

    public static void logout(Context context) {
        ah.b(context, "home.twitter.account", (String) null);
    }
}
