package unnamed;

import io.realm.Realm;

/**
 * The first start's Realm transaction (TypedHolder kind 11 runs it on the emptied default Realm):
 * the task's initial drawer, pages and dock.
 */
public final class InitTransaction implements Realm.Transaction {
    public final InitTask initTask;

    public InitTransaction(InitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public final void execute(Realm realm) {
        initTask.createInitialData(realm);
    }
}
