package unnamed;

import android.view.View;

/**
 * Copies of Material's snackbar internals (BaseTransientBottomBar's swipe-dismiss listener, kind 9, which SnackbarHandler and SwipeDismissBehavior's settle runnable in DeferredTask use) that R8 merged into unnamed.DispatchHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class DispatchHandlerMaterial {
    /**
     * The view is hidden only if it is attached, but the state is reset to 0 in every case.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((ViewState) this.target).setState(0);
    }
}
