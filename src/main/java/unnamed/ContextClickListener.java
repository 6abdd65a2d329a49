package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * A dialog button bound to a context. Kind 2 (the memory-release reminder's permission dialog,
 * ParcelableTaskHolder) opens the screen where the user allows exact alarms for this app, as
 * MemoryReleaseNotificationReceiver.scheduleAlarm does.
 */
public final class ContextClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int kind;

    public ContextClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
