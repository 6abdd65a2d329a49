package unnamed;

import android.content.DialogInterface;

import jp.co.evbelio.android.launcher.setting.StartupAppListPreference;

/**
 * Kind 1: the cancel listener of a StartupAppListPreference's app dialog (BasePreferenceFragment).
 * Cancelling drops the row picked, so the preference holds "nothing chosen" (a negative index,
 * which applySelection skips).
 */
public final class ListenerFactory implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public ListenerFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ((StartupAppListPreference) this.target).selectedIndex = -1;
    }
}
