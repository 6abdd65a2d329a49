/*
 * In-memory stand-in for Realm (io.realm.exceptions.RealmMigrationNeededException, realm-android-library
 * 10.19.0): thrown when a store at an older schema version is opened with no migration.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    private final String canonicalRealmPath;

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
        this.canonicalRealmPath = canonicalRealmPath;
    }

    public String getPath() {
        return canonicalRealmPath;
    }
}
