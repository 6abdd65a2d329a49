/*
 * In-memory stand-in for Realm (io.realm.exceptions.RealmPrimaryKeyConstraintException, realm-android-library
 * 10.19.0): thrown when a primary key value is stored twice.
 */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
