package unnamed;

import android.content.DialogInterface;

/**
 * When the "notifications are off" dialog closes, the badge dialog of the same BadgeManager
 * follows (kind 1).
 */
public final class BadgeDismissListener implements DialogInterface.OnDismissListener {

    public final BadgeManager badgeManager;

    public final int kind;

    public BadgeDismissListener(BadgeManager badgeManager, int kind) {
        this.badgeManager = badgeManager;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.badgeManager.showDontAskAgainDialog();
    }
}
