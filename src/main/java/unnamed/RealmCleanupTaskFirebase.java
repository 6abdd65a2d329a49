package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

/**
 * The Firebase task continuations R8 merged into unnamed.RealmCleanupTask (moved out verbatim, with
 * the interfaces only they need): the Installations ID check (3), the messaging token pairing and
 * the batch requests (1, default). No app file uses them as continuations. Not in the build
 * (README, "Not in the build").
 */
final class RealmCleanupTaskFirebase implements SuccessContinuation, Continuation {
    public int kind;
    public String value;

    @Override
    public Task then(Object o) {
        TaskSource source = (TaskSource) o;
        switch (this.kind) {
            case 1:
                // Kind 1 queues an "S" request and every other kind a "U" request. Both flush
                // before returning the still-pending task.
                Task saveTask = source.pushBatch(new TaskRequest("S", this.value));
                source.flush();
                return saveTask;
            default:
                Task updateTask = source.pushBatch(new TaskRequest("U", this.value));
                source.flush();
                return updateTask;
        }
    }

    @Override
    public Object then(Task task) throws ExecutionException {
        switch (this.kind) {
            case 3:
                if (!task.isSuccessful()) {
                    throw new ExecutionException(task.getException());
                }
                String fid = (String) task.getResult();
                // The FID must be non-empty and end with value. For example, a value of "xyz"
                // accepts "abcxyz" and rejects "xyzabc".
                if (TextUtils.isEmpty(fid) || !fid.endsWith(this.value)) {
                    throw new ExecutionException(new IllegalArgumentException("Unexpected Error: FID NOT matching!"));
                }
                return this.value;
            default:
                Task next;
                if (!task.isSuccessful()) {
                    // A failure comes back as a failed task, not a thrown exception. On success,
                    // the token is paired with value.
                    next = Tasks.forException(CacheDispatchHub.getTaskException(task));
                } else {
                    String token = (String) task.getResult();
                    next = Tasks.forResult(new Pair<>(token, this.value));
                }
                return next;
        }
    }
}
