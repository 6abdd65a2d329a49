package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import jp.co.evbelio.android.launcher.R;

/**
 * Buttons of the "notifications are off" dialog on the home screen (FragmentBackStackListener):
 * kind 1 opens this app's notification settings, kind 0 turns the app's notification setting off.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final Context context;

    public final int kind;

    public DialogButtonListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 1: {
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", this.context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utf8Processor.startActivitySafely(this.context, intent, -1);
                return;
            }
            default:
                PrefUtils.putBoolean(this.context, R.string.key_036a, false);
                return;
        }
    }
}
