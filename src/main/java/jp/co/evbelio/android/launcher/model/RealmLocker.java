/*
 * Holds one shared static object to synchronize on; nothing here locks it.
 */
package jp.co.evbelio.android.launcher.model;

public class RealmLocker {
    public static final Object LOCK = new Object();
}
