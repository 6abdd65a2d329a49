/*
 * In-memory stand-in for Realm (io.realm.FieldAttribute, realm-android-library 10.19.0).
 */
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
