/*
 * Cancels WorkManager work in bulk. Mode 0 cancels each unfinished work spec and then schedules
 * again; any other mode cancels every work spec without scheduling. Each cancel loop runs inside
 * one database transaction.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class WorkSpecDeleteTask extends WorkCancelTask {
    public final int mode;
    public final WorkManagerHost owner;

    public WorkSpecDeleteTask(WorkManagerHost owner, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void deleteWorkSpecs() {
        ArrayList ids;
        WorkManagerHost owner = this.owner;
        WorkDatabase workDatabase;
        switch (this.mode) {
            case 0:
                workDatabase = owner.workDatabase;
                workDatabase.beginTransaction();
                try {
                    ids = ((WorkSpecStore) workDatabase.workSpecDao()).getUnfinishedIds();
                    int size = ids.size();
                    for (int i = 0; i < size; i++) {
                        WorkCancelTask.cancelWork(owner, (String) ids.get(i));
                    }
                    // The transaction is marked successful only after every id has been cancelled.
                    // endTransaction in finally then commits it, or discards it after an
                    // exception.
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                // Scheduling runs after the transaction has ended, so it sees the committed state.
                WorkScheduler.schedule(owner.configuration, owner.workDatabase, owner.schedulers);
                return;
            default:
                workDatabase = owner.workDatabase;
                workDatabase.beginTransaction();
                try {
                    ids = ((WorkSpecStore) workDatabase.workSpecDao()).getAllIds();
                    int size = ids.size();
                    for (int i = 0; i < size; i++) {
                        WorkCancelTask.cancelWork(owner, (String) ids.get(i));
                    }
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
        }
    }
}
