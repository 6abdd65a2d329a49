/*
 * Mirrors a toggle onto a second checkbox, found by id in the tutorial fragment's host activity,
 * and sets it to the same checked state.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import jp.co.evbelio.android.launcher.initialize.TutorialFragment;

public final class CheckBoxSyncListener implements CompoundButton.OnCheckedChangeListener {
    public final TutorialFragment fragment;
    public final int checkBoxId;

    public CheckBoxSyncListener(TutorialFragment tutorialFragment, int i) {
        this.fragment = tutorialFragment;
        this.checkBoxId = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Either lookup can fail, after detach or when the layout lacks the id. The change is then
        // dropped with no error.
        HostActivity activity = this.fragment.getHostActivity();
        if (activity != null) {
            CheckBox checkBox = (CheckBox) activity.findViewById(this.checkBoxId);
            if (checkBox != null) {
                checkBox.setChecked(z);
            }
        }
    }
}
