package unnamed;

import android.content.res.TypedArray;
import android.view.View;

// Library internals moved out of ClickDispatcher2.onClick's switch (Material Components: kind 4 is BottomSheetDialog's touch-outside cancel, kind 6 MaterialCalendar's day/year selector toggle; no app file builds these kinds).
// Not in the build (README, "Not in the build").

final class ClickDispatcher2Material {
    public final void onClick(View view) {
        switch (this.kind) {
            case 4:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) obj;
                // Only a dialog that is both cancelable and showing reacts.
                if (bottomSheetDialog.cancelable && bottomSheetDialog.isShowing()) {
                    // The theme attribute is read only once and then cached.
                    // canceledOnTouchOutsideSet stops later clicks from reading it again, and a
                    // theme without it gives true.
                    if (!bottomSheetDialog.canceledOnTouchOutsideSet) {
                        TypedArray attributes = bottomSheetDialog.getContext().obtainStyledAttributes(new int[]{16843611});
                        bottomSheetDialog.canceledOnTouchOutside = attributes.getBoolean(0, true);
                        // A TypedArray must be recycled after use.
                        attributes.recycle();
                        bottomSheetDialog.canceledOnTouchOutsideSet = true;
                    }
                    if (bottomSheetDialog.canceledOnTouchOutside) {
                        bottomSheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                ToggleModeFragment toggleFragment = (ToggleModeFragment) obj;
                int mode = toggleFragment.mode;
                // Only modes 1 and 2 swap; any other mode is kept, but the view is refreshed
                // either way.
                if (mode == 2) {
                    toggleFragment.setMode(1);
                } else if (mode == 1) {
                    toggleFragment.setMode(2);
                }
                toggleFragment.refreshView(toggleFragment.getView());
                return;
        }
    }
}
