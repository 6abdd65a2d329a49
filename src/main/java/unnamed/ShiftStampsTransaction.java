package unnamed;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.old.home.deco.Stamp;

/**
 * Stamp.screenAdd's transaction: a page was added at position, so the stamps from the next page on
 * move right by one page width.
 */
public final class ShiftStampsTransaction implements Realm.Transaction {
    public final int position;
    public final int width;

    public ShiftStampsTransaction(int position, int width) {
        this.position = position;
        this.width = width;
    }

    @Override
    public final void execute(Realm realm) {
        Stamp.shiftStampsRight(realm, this.position, this.width);
    }
}
