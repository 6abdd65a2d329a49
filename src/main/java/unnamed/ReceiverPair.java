package unnamed;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Told when the drawer pager has filled all its pages (kind 0): the loading marker goes away and
 * the ad below the items is placed.
 */
public final class ReceiverPair implements Consumer2 {
    public final int kind;
    public final Object owner;
    public final Object binder;

    public ReceiverPair(int kind, Object owner, Object binder) {
        this.kind = kind;
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public void onLoadCompleted() {
        if (this.kind != 0) {
            return; // the folder's pager (kind 7) has no loading marker and no ad below its items
        }
        final DrawerFragment fragment = (DrawerFragment) this.owner;
        fragment.setMarkerVisible(false);
        fragment.scheduleAdLayout();
    }

    @Override
    public void accept() {
        onLoadCompleted();
    }
}
