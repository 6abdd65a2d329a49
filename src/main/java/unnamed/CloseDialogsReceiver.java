package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.evbelio.android.launcher.home.MainActivity;

/**
 * Registered by MainActivity while it is started, for CLOSE_SYSTEM_DIALOGS, which the system sends
 * when the Home key is pressed. It flags the home screen so that its next resume closes an open
 * overlay or returns the pages to the default page.
 */
public final class CloseDialogsReceiver extends BroadcastReceiver {
    public final int kind;

    public CloseDialogsReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver is registered on the activity, so the context is the activity itself.
        if (!(context instanceof MainActivity)) {
            return;
        }
        ((MainActivity) context).restarted = true;
    }
}
