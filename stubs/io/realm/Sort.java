/*
 * In-memory stand-in for Realm (io.realm.Sort, realm-android-library 10.19.0).
 */
package io.realm;

public enum Sort {
    ASCENDING(true),
    DESCENDING(false);

    private final boolean value;

    Sort(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
