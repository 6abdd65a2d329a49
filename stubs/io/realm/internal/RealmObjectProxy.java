/*
 * In-memory stand-in for Realm (io.realm.internal.RealmObjectProxy, realm-android-library 10.19.0): the
 * interface of the proxies Realm's annotation processor generates. The stand-in makes no proxies.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
