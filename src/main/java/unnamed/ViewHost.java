package unnamed;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Page-change listener whose kind picks the owner. Kind 23: the drawer pager while its page
 * indicator is hidden; the page index is kept and the page refreshed (AppHelper2 does the same
 * with the indicator shown).
 */
public final class ViewHost implements PageChangedListener {
    public final Object owner;
    public final int kind;

    public ViewHost(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageChanged(int page) {
        DrawerFragment drawerFragment = (DrawerFragment) this.owner;
        drawerFragment.pageIndex = page;
        drawerFragment.refreshPage();
    }
}
