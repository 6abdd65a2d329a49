package unnamed;

import io.realm.Realm;

import java.util.concurrent.Callable;

/**
 * Deletes the loader's item in one transaction (ActionDispatcher kind 20) and answers whether the
 * delete went through.
 */
public final class ItemDeleteTask implements Callable {
    public final IconLoader loader;

    public ItemDeleteTask(IconLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object call() {
        boolean[] result = new boolean[1];
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new ActionDispatcher(20, this, result));
        } finally {
            realm.close();
        }
        return result[0];
    }
}
