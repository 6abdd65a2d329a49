/*
 * Keeps the host's set of selected item names in step with a multi-choice dialog's checkboxes, and
 * raises the host's changed flag when that set really changes.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.HashSet;

// ChoiceDialogHost의 체크박스 상태 변화를 selectedNames와 changed 플래그에 반영하는 콜백
public final class ChoiceSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ChoiceDialogHost host;

    public ChoiceSelectionListener(ChoiceDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        ChoiceDialogHost dialogHost = this.host;
        HashSet<String> selectedNames = dialogHost.selectedNames;
        boolean changed = dialogHost.changed;
        if (isChecked) {
            // HashSet.add returns false for a name already present, and remove returns false for
            // one that was absent. The OR keeps changed true once it is set, and toggling without
            // an effect never raises it.
            dialogHost.changed = changed | selectedNames.add(dialogHost.items[which].toString());
        } else {
            dialogHost.changed = changed | selectedNames.remove(dialogHost.items[which].toString());
        }
    }
}
