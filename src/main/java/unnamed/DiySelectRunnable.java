/*
 * Each run posts one DiyActionEvent on the shared Otto bus. The event carries 1, the R.string.home
 * id, the index fixed at construction, and DiySelectFragment.homeTag as read at run time.
 */
package unnamed;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;

public final class DiySelectRunnable implements Runnable {
    public final int index;

    public DiySelectRunnable(int index) {
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = DiySelectFragment.homeTag;
        com.squareup.otto.Bus hub = BusProvider.getInstance();
        String str2 = DiySelectFragment.homeTag;
        int i = this.index;
        hub.post(new DiyActionEvent(1, R.string.home, i, str2));
    }
}
