/*
 * In-memory stand-in for Realm (io.realm.RealmMigration, realm-android-library 10.19.0).
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
