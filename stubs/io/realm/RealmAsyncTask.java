/*
 * In-memory stand-in for Realm (io.realm.RealmAsyncTask, realm-android-library 10.19.0): the handle
 * executeTransactionAsync returns.
 */
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
