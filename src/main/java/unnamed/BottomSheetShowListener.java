/*
 * Reacts to a BottomSheetDialog being shown by opening its sheet fully. The constructor's mode
 * only selects a switch branch, and every branch performs the same expand and skip-collapse steps.
 * The DialogInterface passed in must be a BottomSheetDialog, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import jp.co.evbelio.android.launcher.R;

/**
 * Every mode runs the same steps on show: find the sheet view by a fixed id, then expand it
 * (setState(3)) and skip the collapsed state (setSkipCollapsed) on its BottomSheetBehavior.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * Values other than 0, 1 and 2 take the default branch, which behaves the same as mode 0.
     */
    public final int mode;

    public BottomSheetShowListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0: {
                // When no view has that id, findViewById returns null and the dialog is left as it
                // is.
                View bottomSheet1 = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                if (bottomSheet1 != null) {
                    BottomSheetBehavior bottomSheet = BottomSheetBehavior.from(bottomSheet1);
                    // 3 is BottomSheetBehavior.STATE_EXPANDED. With setSkipCollapsed(true), a
                    // sheet dragged down from expanded hides instead of stopping at its peek
                    // height.
                    bottomSheet.setState(3);
                    bottomSheet.setSkipCollapsed(true);
                }
                return;
            }
            case 1: {
                // Modes 1 and 2 cast the sheet view to FrameLayout, so they throw
                // ClassCastException if the view under that id is another type. Mode 0 and the
                // default branch only need a View.
                FrameLayout bottomSheet2 = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                if (bottomSheet2 != null) {
                    BottomSheetBehavior bottomSheet3 = BottomSheetBehavior.from(bottomSheet2);
                    bottomSheet3.setState(3);
                    bottomSheet3.setSkipCollapsed(true);
                }
                return;
            }
            case 2: {
                FrameLayout bottomSheet4 = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                if (bottomSheet4 != null) {
                    BottomSheetBehavior bottomSheet2 = BottomSheetBehavior.from(bottomSheet4);
                    bottomSheet2.setState(3);
                    bottomSheet2.setSkipCollapsed(true);
                }
                return;
            }
            default: {
                View bottomSheet5 = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                if (bottomSheet5 != null) {
                    BottomSheetBehavior bottomSheet3 = BottomSheetBehavior.from(bottomSheet5);
                    bottomSheet3.setState(3);
                    bottomSheet3.setSkipCollapsed(true);
                }
                return;
            }
        }
    }
}
