/*
 * Handles a tap on a network toggle. The toggle's selected state is flipped, then the activity
 * updates the post buttons from both toggles and the remaining count shown in the counter view.
 */
package jp.co.evbelio.android.launcher.home.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A network's toggle on the share screen: a tap selects or clears it, and the post buttons follow. */
class ToggleListener implements View.OnClickListener {

    final ShareActivity activity;
    private final View twitterToggle;
    private final View facebookToggle;
    private final View shareButton;
    private final View shareButtonBottom;
    private final TextView textLength;

    ToggleListener(ShareActivity activity, Context context, View twitterToggle, View facebookToggle,
            View shareButton, View shareButtonBottom, TextView textLength) {
        this.activity = activity;
        this.twitterToggle = twitterToggle;
        this.facebookToggle = facebookToggle;
        this.shareButton = shareButton;
        this.shareButtonBottom = shareButtonBottom;
        this.textLength = textLength;
    }

    @Override
    public void onClick(View view) {
        // The selected state is the only record of whether the network is chosen, and the share
        // click handler reads it.
        view.setSelected(!view.isSelected());
        // The count is parsed back from the counter's text, so that text must be a plain integer;
        // e.g. "12" gives 12.
        activity.updatePostButtons(twitterToggle, facebookToggle, shareButton, shareButtonBottom,
                Integer.parseInt(textLength.getText().toString()));
    }
}
