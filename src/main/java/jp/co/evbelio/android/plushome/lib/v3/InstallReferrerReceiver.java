/*
 * Handles the install-referrer broadcast. The "referrer" extra is decoded by Api.decode, passed
 * through editReferrer, and then either logged as an install analytics event with its query pairs
 * as parameters or, when analytics logging is off, saved to preferences under
 * key_analytics_install_referrer. Subclasses shape or drop the value by overriding editReferrer.
 */
package jp.co.evbelio.android.plushome.lib.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.web.Api;

public abstract class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String EXTRA_REFERRER = "referrer";

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        String referrer = intent.getStringExtra(EXTRA_REFERRER);

        String decodedReferrer = Api.decode(referrer);

        String editedReferrer = editReferrer(context, decodedReferrer);
        // Returning null or an empty string from editReferrer stops processing, so nothing is
        // logged or saved.
        if (TextUtils.isEmpty(editedReferrer)) {
            return;
        }

        Resources resources = context.getResources();
        if (resources.getBoolean(R.bool.analytics_log_event_enable)) {
            track(context, editedReferrer);
        } else {
            save(context, editedReferrer);
        }
    }

    /**
     * Referrerを編集します。
     *
     * @param context コンテキスト
     * @param referrer Referrer
     * @return 編集した後のReferrer 空の場合は保存しない
     */
    protected String editReferrer(Context context, String referrer) {
        // By default the decoded referrer passes through unchanged.
        return referrer;
    }

    private void track(Context context, String referrer) {
        Bundle params = createParams(context, referrer);
        Analyzer.logWithParams(context, R.string.analytics_event_home_install, params);
    }

    private void save(Context context, String referrer) {
        Pref.set(context, R.string.key_analytics_install_referrer, referrer);
    }

    public static Bundle createParams(Context context, String referrer) {
        Bundle params = new Bundle();
        // Parses a query string, e.g. "utm_source=a&utm_medium=b" gives utm_source=a and
        // utm_medium=b; a pair with no "=" is skipped, "k=v=w" keeps only "v", and a repeated key
        // keeps its last value.
        String[] referrers = referrer.split("&");
        for (String ref : referrers) {
            String[] query = ref.split("=");
            if (query.length >= 2) {
                params.putString(query[0], query[1]);
            }
        }
        return params;
    }
}
