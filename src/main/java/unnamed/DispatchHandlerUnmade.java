package unnamed;

// onSelected of unnamed.DispatchHandler (moved out verbatim): no file makes a DispatchHandler on a
// DrawerFragment, nothing calls onSelected on one, and its helpers (DrawerFragment.selectedIndex,
// refresh) are in no file.
// Not in the build (README, "Not in the build").

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

final class DispatchHandlerUnmade {
    public void onSelected(int index) {
        DrawerFragment drawerFragment = (DrawerFragment) this.target;
        drawerFragment.selectedIndex = index;
        drawerFragment.refresh();
    }
}
