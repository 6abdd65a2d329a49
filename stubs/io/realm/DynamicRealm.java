/*
 * In-memory stand-in for Realm (io.realm.DynamicRealm, realm-android-library 10.19.0). Not Realm's code: what
 * a migration sees of the in-memory store, its schema.
 */
package io.realm;

public class DynamicRealm {
    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    public long getVersion() {
        return store.schemaVersion;
    }
}
