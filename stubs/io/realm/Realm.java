/*
 * In-memory stand-in for Realm (io.realm.Realm, realm-android-library 10.19.0), whose native library can't
 * load outside Android. Not Realm's code: only the members the app calls, over RealmStore's in-memory tables.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm implements java.io.Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** Receives the Realm that getInstanceAsync opened, on the main thread. */
    public abstract static class Callback {
        public abstract void onSuccess(Realm realm);

        public void onError(Throwable exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Opens a Realm for the configuration and hands it to the callback on the main looper; a
     * cancelled task delivers nothing.
     */
    public static RealmAsyncTask getInstanceAsync(final RealmConfiguration configuration, final Callback callback) {
        final boolean[] cancelled = {false};
        // Opens the instance on the main looper whatever thread calls this, unlike Realm, which
        // delivers the callback on the calling thread's looper and refuses a thread that has none.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancelled[0]) {
                return;
            }
            final Realm realm;
            try {
                realm = getInstance(configuration);
            } catch (Throwable e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(realm);
        });
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized Context applicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * Opens the store at the configuration's path. A store left at an older schema version is migrated
     * first by the configuration's migration.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        RealmStore store = RealmStore.open(configuration.getPath());
        synchronized (store) {
            // Whether to migrate is judged only from the stored and configured schema version
            // numbers; unlike Realm, a change to the model classes without a version bump neither
            // throws nor migrates here.
            if (store.openCount == 0 && store.schemaVersion < configuration.getSchemaVersion()) {
                if (store.isEmpty()) {
                    store.schemaVersion = configuration.getSchemaVersion();
                } else if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    store.clear();
                    store.schemaVersion = configuration.getSchemaVersion();
                } else if (configuration.getMigration() == null) {
                    throw new RealmMigrationNeededException(configuration.getPath(),
                            "Migration is required due to the schema version change");
                } else {
                    configuration.getMigration().migrate(new DynamicRealm(store),
                            store.schemaVersion, configuration.getSchemaVersion());
                    store.schemaVersion = configuration.getSchemaVersion();
                }
            } else if (store.schemaVersion > configuration.getSchemaVersion()) {
                throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                        + " is less than last set version " + store.schemaVersion + ".");
            }
            store.openCount++;
        }
        // Each call makes a new Realm object that counts once in openCount, while Realm hands back
        // one reference-counted instance per thread and configuration.
        return new Realm(configuration, store);
    }

    /** Deletes the store; it throws while an instance of it is open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        RealmStore store = RealmStore.get(configuration.getPath());
        if (store == null) {
            return false;
        }
        synchronized (store) {
            if (store.openCount > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remember to close() all the instances of the Realm before deleting its file: "
                        + configuration.getPath());
            }
        }
        RealmStore.drop(configuration.getPath());
        return true;
    }

    /** An in-memory store has nothing to compact; as in Realm, it fails while an instance is open. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        RealmStore store = RealmStore.get(configuration.getPath());
        if (store == null) {
            return true;
        }
        synchronized (store) {
            return store.openCount == 0;
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public long getVersion() {
        return store.schemaVersion;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isEmpty() {
        checkOpen();
        return store.isEmpty();
    }

    /**
     * Unlike Realm, which moves the instance to the newest committed data, this stub only checks
     * that the instance is open.
     */
    public void refresh() {
        checkOpen();
    }

    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        synchronized (store) {
            store.openCount--;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        inTransaction = true;
        store.save();
    }

    public void commitTransaction() {
        checkInTransaction();
        store.adopt();
        store.discardSaved();
        inTransaction = false;
        store.writeLock.unlock();
    }

    /** Puts back every table and field as they stood when the transaction began. */
    public void cancelTransaction() {
        checkInTransaction();
        store.restore();
        inTransaction = false;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return !closed && inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    /**
     * Runs the transaction on its own thread with its own instance; the callbacks come back on the
     * calling thread's looper.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        final Looper looper = Looper.myLooper();
        // With no looper the stub runs the callbacks on the worker thread, while Realm throws when
        // callbacks are given from a thread without a looper.
        final Handler handler = looper != null ? new Handler(looper) : null;
        final boolean[] cancelled = new boolean[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                Realm realm = Realm.getInstance(configuration);
                try {
                    realm.executeTransaction(transaction);
                } catch (Throwable e) {
                    failure = e;
                } finally {
                    realm.close();
                }
                final Throwable error = failure;
                Runnable callback = new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled[0]) {
                            return;
                        }
                        if (error == null) {
                            if (onSuccess != null) {
                                onSuccess.onSuccess();
                            }
                        } else if (onError != null) {
                            onError.onError(error);
                        }
                    }
                };
                if (handler != null) {
                    handler.post(callback);
                } else {
                    callback.run();
                }
            }
        }, "RealmAsyncTransaction");
        thread.start();
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                // This only stops the callbacks; the transaction still runs and commits, whereas
                // Realm's cancel also stops a task that has not started yet.
                cancelled[0] = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        return store.createObject(clazz, null, false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        return store.createObject(clazz, primaryKeyValue, true);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return (E) store.copyIn(object, false, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (RealmStore.primaryKey(RealmStore.modelClass(object.getClass())) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return (E) store.copyIn(object, true, new IdentityHashMap<>());
    }

    /** A deep unmanaged copy of a managed object. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        if (RealmStore.ownerOf(realmObject) == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return copyOut(realmObject, new IdentityHashMap<>());
    }

    /**
     * Unlike Realm, which throws for any element that is not a valid managed object, this overload
     * copies each element without that check.
     */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> list = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E e : realmObjects) {
            list.add(copyOut(e, done));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOut(E source, IdentityHashMap<Object, Object> done) {
        if (source == null) {
            return null;
        }
        Object copied = done.get(source);
        if (copied != null) {
            return (E) copied;
        }
        Class<E> model = RealmStore.modelClass(source.getClass());
        E target = RealmStore.newInstance(model);
        done.put(source, target);
        for (java.lang.reflect.Field f : RealmStore.fields(model)) {
            Object v = RealmStore.get(source, f);
            if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) v) {
                    list.add(RealmStore.isModel(e) ? copyOut(e, done) : e);
                }
                v = list;
            } else if (RealmStore.isModel(v)) {
                v = copyOut(v, done);
            }
            RealmStore.set(target, f, v);
        }
        return target;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.deleteAll(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        store.clear();
    }

    void deleteObject(Object object) {
        checkInTransaction();
        store.delete(object);
    }
}
