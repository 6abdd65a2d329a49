package unnamed;

import jp.co.evbelio.android.launcher.home.HomeButtonReceiver;

/**
 * Registered by MainActivity while it is started, for CLOSE_SYSTEM_DIALOGS, which the system sends
 * when the Home key is pressed. It flags the home screen so that its next resume closes an open
 * overlay or returns the pages to the default page (HomeButtonReceiver's onReceive).
 */
public final class CloseDialogsReceiver extends HomeButtonReceiver {
    public final int kind;

    public CloseDialogsReceiver(int kind) {
        this.kind = kind;
    }
}
