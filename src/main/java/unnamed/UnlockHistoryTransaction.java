/*
 * Realm transaction that, depending on mode, either records an icon unlock or saves icon set data,
 * using the same key, set id and file name in both cases.
 */
package unnamed;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.PlusIconSet;
import jp.co.evbelio.android.launcher.model.PlusIconUnlockHistory;

public final class UnlockHistoryTransaction implements Realm.Transaction {
    public final int mode;
    public final String key;
    public final String iconSetId;
    public final String iconFileName;

    public UnlockHistoryTransaction(int mode, String key, String iconSetId, String iconFileName) {
        this.mode = mode;
        this.key = key;
        this.iconSetId = iconSetId;
        this.iconFileName = iconFileName;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            case 0:
                // Mode 0 creates a new history row keyed by the value from AnimUtils.newUuid and
                // stamps it with the current wall-clock time in milliseconds.
                PlusIconUnlockHistory history = realm.createObject(PlusIconUnlockHistory.class, AnimUtils.newUuid());
                history.setKey(this.key);
                history.setIconSetId(this.iconSetId);
                history.setIconFileName(this.iconFileName);
                history.setUnlockedAt(System.currentTimeMillis());
                break;
            default:
                // Any non-zero mode goes to PlusIconSet.saveOrUpdate instead of adding a history
                // row.
                PlusIconSet.saveOrUpdate(realm, this.key, this.iconSetId, this.iconFileName);
        }
    }
}
