/*
 * Handles a dialog button in the DIY screen. It marks the parts as changed, saves that flag in
 * preferences and posts a state event and then an action event for the chosen item on the bus.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.BusProvider;

public final class DiyDialogClickListener implements DialogInterface.OnClickListener {
    public final DiyItemListAdapter host;
    public final String itemName;
    public final int itemId;

    public DiyDialogClickListener(DiyItemListAdapter host, String itemName, int itemId) {
        this.host = host;
        this.itemName = itemName;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.host.getHostActivity();
        // Without a host activity nothing is marked, saved or posted.
        if (context == null) {
            return;
        }
        Context application = context.getApplicationContext();
        // Only a DiyActivity host gets its in-memory partsChanged flag set, but the preference
        // below is written for any host.
        if (context instanceof DiyActivity) {
            ((DiyActivity) context).partsChanged = true;
        }
        PrefUtils.putBoolean(application, R.string.key_diy_changed, true);
        BusProvider.getInstance().post(new DiyStateEvent(R.string.key_diy_disabled_tutorial_change_parts, 2, true));
        BusProvider.getInstance().post(new DiyActionEvent(1, this.itemId, 0, this.itemName));
    }
}
