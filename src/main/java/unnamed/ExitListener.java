package unnamed;

import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.home.diy.DiyActivity;

/**
 * OK of DiyActivity's "save and exit" dialog: stores the background if one is waiting, and closes
 * the screen.
 */
public final class ExitListener implements DialogInterface.OnClickListener {
    public final DiyActivity activity;
    public final boolean named;
    public final int kind;

    public ExitListener(DiyActivity activity, boolean named, int kind) {
        this.activity = activity;
        this.named = named;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.backupBackground(true);
    }
}
