package unnamed;

import jp.co.evbelio.android.launcher.BusProvider;

/**
 * Posted by a folder opened from the drawer (kind 1) once its view is up: the drawer hides
 * (DrawerEvent(false)); the folder posts DrawerEvent(true) when it goes away.
 */
public final class PostedAction implements Runnable {
    public final int kind;

    public PostedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        BusProvider.getInstance().post(new DrawerEvent(false));
    }
}
