/*
 * After every edit the message's remaining characters out of 80 are computed, shown in the
 * counter, and passed to the activity to enable or disable the post buttons.
 */
package jp.co.evbelio.android.launcher.home.share;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/** The message's remaining characters (of 80) and whether it can be posted, as it is typed. */
class TextLengthWatcher implements TextWatcher {

    private final ShareActivity activity;
    private final Context context;
    private final TextView textLength;
    private final View twitterToggle;
    private final View facebookToggle;
    private final View shareButton;
    private final View shareButtonBottom;

    TextLengthWatcher(ShareActivity activity, Context context, TextView textLength, View twitterToggle,
            View facebookToggle, View shareButton, View shareButtonBottom) {
        this.activity = activity;
        this.context = context;
        this.textLength = textLength;
        this.twitterToggle = twitterToggle;
        this.facebookToggle = facebookToggle;
        this.shareButton = shareButton;
        this.shareButtonBottom = shareButtonBottom;
    }

    /**
     * Unused; only the finished text matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty message leaves 80; 85 characters give -5, and that negative count is passed on
        // unchanged.
        final int remaining = 80 - s.length();
        ShareActivity.updateTextCounter(context, textLength, remaining);
        activity.updatePostButtons(twitterToggle, facebookToggle, shareButton, shareButtonBottom, remaining);
    }
}
