/*
 * Records an analytics event from the intent's category, action and label extras, opens its url
 * extra through OldHelpers.openUrl, and finishes without showing any UI of its own.
 */
package jp.co.evbelio.android.launcher.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.OldHelpers;

import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;

public class DummyLinkActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a non-empty extras bundle nothing is tracked or opened; the activity just
        // closes.
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().isEmpty()) {
            finish();
            return;
        }

        final Bundle extras = getIntent().getExtras();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(getApplicationContext());
        tracker.sendEvent(extras.getString("category"),
                  extras.getString("action"),
                  extras.getString("label"), 1L);

        OldHelpers.openUrl(this, extras.getString("url"));
        finish();
    }
}
