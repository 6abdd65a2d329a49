/*
 * Builds a beacon URL on a fixed host under the path bc, carrying ad, device, app and session
 * fields as query parameters. The constructor stores a context, app info, session and settings.
 * buildUrl takes the package name from the context, the identifiers and timestamp from the Ad, and
 * the version, device type and visible rate from the session. It appends the caller's extra
 * parameters last and returns the whole URL as a string.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AnalyticsUrlBuilder {

    static {
        AnalyticsUrlBuilder.class.toString();
    }

    public final Context context;
    public final AppInfo appInfo;
    public final WindowHelper session;
    public final DelegatingHandler settings;

    public AnalyticsUrlBuilder(Context context,
                               AppInfo appInfo,
                               WindowHelper session,
                               DelegatingHandler settings) {
        this.context = context;
        this.appInfo = appInfo;
        this.session = session;
        this.settings = settings;
    }

    public final String buildUrl(Ad ad,
                                 String siteId,
                                 long loadTime,
                                 boolean isRequest,
                                 int postbackType,
                                 HashMap<String, String> params) {
        String si = context.getPackageName();
        String analyticsUrlBase = "https://bc2.fivecdm.com";
        Uri.Builder builder = Uri.parse(analyticsUrlBase).buildUpon();
        builder.path("bc");

        builder.appendQueryParameter("sv", "20170915");
        builder.appendQueryParameter("pv", session.getVersion());
        builder.appendQueryParameter("t", ad.ots);
        // Numeric ad fields are turned into decimal text by concatenating them with an empty
        // string.
        builder.appendQueryParameter("at", ad.timestampMs + "");
        builder.appendQueryParameter("a", ad.ccId.advertiserId + "");
        builder.appendQueryParameter("av", ad.ccId.campaignAdId + "");
        builder.appendQueryParameter("c", ad.ccId.campaignId + "");
        builder.appendQueryParameter("af", AdFormat.CUSTOM_LAYOUT.getValue() + "");
        builder.appendQueryParameter("dt", "Android");
        builder.appendQueryParameter("ty", session.getDeviceType().name);

        builder.appendQueryParameter("s", si);
        builder.appendQueryParameter("i", appInfo.appId);
        builder.appendQueryParameter("sl", siteId);

        // v is the session's visible rate only when isRequest is true, else 0.0. Locale.US keeps
        // the decimal separator a dot, and three places are kept, so 0.4567 becomes 0.457 and a
        // false flag gives 0.000.
        builder.appendQueryParameter("v", String.format(Locale.US, "%.3f", Double.valueOf(isRequest ? session.getVisibleRate() : 0.0)));

        builder.appendQueryParameter("pt", String.valueOf(postbackType));
        // pt and it carry the postback type and load time unchanged as decimal text.
        builder.appendQueryParameter("it", String.valueOf(loadTime));

        // Extra parameters follow the fixed ones, and appendQueryParameter always adds rather than
        // replaces, so a key already used above appears twice. A null map throws
        // NullPointerException at entrySet.
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            builder.appendQueryParameter(key, value);
        }
        return builder.toString();
    }


}
