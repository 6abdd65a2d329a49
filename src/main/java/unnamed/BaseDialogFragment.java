package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The base of the app's bottom sheets (IconDetailBottomSheet): a BottomSheetDialogFragment that
 * is shown under a tag and closed by its buttons.
 */
public class BaseDialogFragment extends BottomSheetDialogFragment {

    /** The sheet style: a bottom-sheet dialog theme. */
    public void initStyle() {
        setStyle(DialogFragment.STYLE_NORMAL, com.google.android.material.R.style.Theme_Design_Light_BottomSheetDialog);
    }

    /** Shows the sheet unless the manager has already saved its state. */
    public void showSheet(FragmentManager fragmentManager, String tag) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        show(fragmentManager, tag);
    }

    public void close() {
        dismissAllowingStateLoss();
    }
}
