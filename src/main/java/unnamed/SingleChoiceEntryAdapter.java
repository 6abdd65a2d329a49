package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The rows of a single-choice dialog: one label per entry, in the order of targets (each target is
 * what choosing that row stands for, e.g. a (package, activity) pair). selected is the row checked
 * when the dialog opens.
 */
public final class SingleChoiceEntryAdapter extends ArrayAdapter {
    public final ArrayList targets;
    public final int selected;

    public SingleChoiceEntryAdapter(Context context, CharSequence[] labels, ArrayList targets, int selected) {
        super(context, android.R.layout.select_dialog_singlechoice, labels);
        this.targets = targets;
        this.selected = selected;
    }
}
