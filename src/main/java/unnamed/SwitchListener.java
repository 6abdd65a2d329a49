package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.evbelio.android.launcher.market.MarketActivity;

/**
 * Kind 0, the recommendation widget's centre: opens the app market screen. Kind 1, "check for
 * update" in About: opens this app's store page.
 */
public final class SwitchListener implements View.OnClickListener {
    public final Context context;
    public final int kind;

    public SwitchListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final Intent intent;
        if (this.kind == 0) {
            intent = new Intent(this.context, MarketActivity.class);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
