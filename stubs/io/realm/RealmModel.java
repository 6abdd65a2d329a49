/*
 * In-memory stand-in for Realm (io.realm.RealmModel, realm-android-library 10.19.0): the marker of model
 * classes.
 */
package io.realm;

public interface RealmModel {
}
