package unnamed;

// onSelected of unnamed.DispatchHandler (moved out verbatim): no file makes a DispatchHandler on a
// DrawerFragment, nothing calls onSelected on one, and its helpers (DrawerFragment.selectedIndex,
// refresh) are in no file.
// The default kind of DispatchHandler.onComplete (moved out verbatim): no file makes a
// DispatchHandler on a CompletionHandle (built files make 8, 10, 11, 21, 26; only 11 and 21
// observe a Completable), and CompletionHandle (its listener, onDone, value) is in no file.
// Not in the build (README, "Not in the build").

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

final class DispatchHandlerUnmade {
    public void onSelected(int index) {
        DrawerFragment drawerFragment = (DrawerFragment) this.target;
        drawerFragment.selectedIndex = index;
        drawerFragment.refresh();
    }

    public void onComplete() {
        switch (this.kind) {
            default: {
                CompletionHandle handle = (CompletionHandle) this.target;
                handle.listener.onDone(handle.value);
                return;
            }
        }
    }
}
