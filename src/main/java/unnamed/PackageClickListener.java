/*
 * Opens a store page for a recommended app from whatever context it holds, outside an activity
 * included. The first try uses the item's url or the market scheme; if no installed app can handle
 * that intent, it retries once with the store's web page for the same package, which a browser can
 * open.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import jp.co.evbelio.android.launcher.model.gson.RecommendGson;

/**
 * A recommended app's icon: opens its page in the store (its own url when given, else the
 * store's details page for the package).
 */
public final class PackageClickListener implements View.OnClickListener {
    public final RecommendGson.Result item;
    public final Context context;

    public PackageClickListener(RecommendGson.Result item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // A null or empty url falls back to the market scheme: package a.b gives details?id=a.b.
        final String target = !TextUtils.isEmpty(this.item.url) ? this.item.url
            : "market://details?id=" + this.item.packageName;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The web page is built from the package name even when the failed target was the
            // item's own url.
            final Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.item.packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(web);
        }
    }
}
