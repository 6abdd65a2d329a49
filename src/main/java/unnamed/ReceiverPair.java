package unnamed;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Told when the drawer pager has filled all its pages (kind 0): the loading marker goes away, the
 * ad below the items is placed, and StateHolder3's drawer kind 0 clears the binder and ends the
 * load (pagesLoaded false, so the drawer menu's reloading entries answer again).
 */
public final class ReceiverPair implements PagedViewLoadListener {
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
        new StateHolder3(this.binder, fragment, false, 0).onLoadCompleted();
    }

    @Override
    public void accept() {
        onLoadCompleted();
    }
}
