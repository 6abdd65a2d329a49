package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.concurrent.ExecutionException;

import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Memo;
import jp.co.evbelio.android.launcher.model.PlusIconSet;

/**
 * One object serves as a Realm transaction and as both task continuations; kind selects the
 * behaviour in each.
 */
public final class RealmCleanupTask implements Realm.Transaction, SuccessContinuation, Continuation {
    public final int kind;

    public final String value;

    public RealmCleanupTask(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The hub is not stored, and kind is always 4.
     */
    public RealmCleanupTask(CacheDispatchHub hub, String value) {
        this.kind = 4;

        this.value = value;
    }

    @Override
    public void execute(Realm realm) {
        switch (this.kind) {
            case 0:
                String uuid = this.value;
                Item item = (Item) realm.where(Item.class).equalTo("uuid", uuid).findFirst();
                Drawer drawer = (Drawer) realm.where(Drawer.class).findFirst();
                // The item is hidden and unlinked from the drawer, not deleted. If either the item
                // or the drawer is missing, nothing changes.
                if (item != null && drawer != null) {
                    item.setDisplay(false);
                    drawer.getItems().remove(item);
                }
                break;
            case 5:
                RealmObject memo = (Memo) realm.where(Memo.class).equalTo("uuid", value).findFirst();
                if (memo != null) {
                    memo.deleteFromRealm();
                }
                break;
            // Every kind other than 0 and 5 lands here, including kind 4, and deletes the icon set
            // whose key equals value.
            default:
                RealmObject iconSet = (PlusIconSet) realm.where(PlusIconSet.class).equalTo("key", value).findFirst();
                if (iconSet != null) {
                    iconSet.deleteFromRealm();
                }
        }

    }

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
