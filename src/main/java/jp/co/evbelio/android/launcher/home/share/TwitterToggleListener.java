/*
 * Adds no behaviour of its own: ToggleListener's tap handling is used as is, with the same views
 * and context passed straight to its constructor.
 */
package jp.co.evbelio.android.launcher.home.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** The Twitter toggle of the share screen. */
class TwitterToggleListener extends ToggleListener {

    TwitterToggleListener(ShareActivity activity, Context context, View twitterToggle, View facebookToggle,
            View shareButton, View shareButtonBottom, TextView textLength) {
        super(activity, context, twitterToggle, facebookToggle, shareButton, shareButtonBottom, textLength);
    }
}
