package unnamed;

import android.widget.CompoundButton;
import jp.co.evbelio.android.launcher.R;

/**
 * The check box of BadgeManager's "don't ask again" dialog (kind 1): its state is stored in the
 * preference that BadgeManager.showDontAskAgainDialog reads before showing the dialog again.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Object target;

    public final int kind;

    public CheckChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefUtils.putBoolean(((BadgeManager) this.target).context, R.string.key_badge_dont_ask_again, isChecked);
    }
}
