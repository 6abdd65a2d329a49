package jp.co.evbelio.android.launcher.home.share;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.Session;

import jp.co.evbelio.android.launcher.R;

/**
 * Posts the message: to Twitter in the share screen's web view (its tweet page, where the user
 * signs in and sends), to Facebook through its open session; without one its sign-in is asked for.
 */
class ShareClickHandler implements View.OnClickListener {

    private final ShareActivity activity;
    private final View twitterToggle;
    private final Context context;
    private final View facebookToggle;

    ShareClickHandler(ShareActivity activity, View twitterToggle, Context context, View facebookToggle) {
        this.activity = activity;
        this.twitterToggle = twitterToggle;
        this.context = context;
        this.facebookToggle = facebookToggle;
    }

    @Override
    public void onClick(View view) {
        final String message = ((EditText) activity.findViewById(R.id.share_edit_text)).getText().toString();
        if (twitterToggle.isSelected()) {
            final WebView web = activity.findViewById(R.id.webview_twitter);
            web.setWebViewClient(new WebViewClient());
            web.setVisibility(View.VISIBLE);
            web.loadUrl("https://twitter.com/intent/tweet?text=" + Uri.encode(message));
            activity.postDone = true;
        }
        if (facebookToggle.isSelected() && Session.getActiveSession() == null) {
            Toast.makeText(context, R.string.share_facebook_sign_in, Toast.LENGTH_SHORT).show();
            activity.findViewById(R.id.button_dummy_facebook).performClick();
        }
    }
}
