package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySeekBarFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;

/**
 * Builds DiyFragment's bottom panel: mode 1 the seek bar panel (DiySeekBarFragment), other modes
 * the selector (DiySelectFragment). The first panel lists the parts (title R.string.title_edit_drawer); a panel
 * opened for a DIY action gets the action's key as "tag", its id as its "titleId" and its kind as
 * "action" (the step the panel then runs). A panel opened over others hides them (FragmentController.Shower),
 * so only the top one, which the panels' isHidden checks let act, shows.
 */
public final class SelectFragmentLoader extends FragmentController.Shower {
    public final DiyFragment fragment;
    public final int id;
    public final String key;
    public final int actionKind;
    public final int mode;

    public SelectFragmentLoader(DiyFragment fragment, int mode) {
        this(fragment, 0, null, 0, mode);
    }

    public SelectFragmentLoader(DiyFragment fragment, int id, String key, int actionKind, int mode) {
        this.fragment = fragment;
        this.id = id;
        this.key = key;
        this.actionKind = actionKind;
        this.mode = mode;
    }

    @Override
    protected final Fragment create() {
        Fragment panel = mode == 1 ? new DiySeekBarFragment() : new DiySelectFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("titleId", key == null ? R.string.title_edit_drawer : id);
        if (key != null) {
            arguments.putString("tag", key);
            arguments.putInt("action", actionKind);
        }
        panel.setArguments(arguments);
        return panel;
    }
}
