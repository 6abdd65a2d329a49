/*
 * In-memory stand-in for Realm (io.realm.jp_co_evbelio_android_launcher_model_ItemRealmProxyInterface,
 * realm-android-library 10.19.0): the accessor interface that Realm's annotation processor generates for the
 * Item model. The stand-in reads and writes the fields themselves.
 */
package io.realm;

import jp.co.evbelio.android.launcher.model.Icon;

/**
 * Accessor contract for one Item record: each stored field is reached only through a
 * realmGet$/realmSet$ pair, so a new field needs both methods added here and in every
 * implementation.
 */
public interface jp_co_evbelio_android_launcher_model_ItemRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    /**
     * The index field is typed String, unlike the int colIndex and rowIndex that follow.
     */
    public String realmGet$index();
    public void realmSet$index(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$intent();
    public void realmSet$intent(String value);
    /**
     * Position and span are four separate ints, and this interface keeps no range on them, so
     * callers must keep them consistent.
     */
    public int realmGet$colIndex();
    public void realmSet$colIndex(int value);
    public int realmGet$rowIndex();
    public void realmSet$rowIndex(int value);
    public int realmGet$colSize();
    public void realmSet$colSize(int value);
    public int realmGet$rowSize();
    public void realmSet$rowSize(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$defaultTitle();
    public void realmSet$defaultTitle(String value);
    public boolean realmGet$appTitle();
    public void realmSet$appTitle(boolean value);
    /**
     * The three timestamps are longs, and their unit is not fixed here.
     */
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public int realmGet$flags();
    public void realmSet$flags(int value);
    public long realmGet$startedAt();
    public void realmSet$startedAt(long value);
    public int realmGet$startedCount();
    public void realmSet$startedCount(int value);
    public boolean realmGet$display();
    public void realmSet$display(boolean value);
    /**
     * The icon is a nested model object, not a primitive column.
     */
    public Icon realmGet$icon();
    public void realmSet$icon(Icon value);
    /**
     * The items field uses the raw RealmList type, so its element type is not checked at compile
     * time.
     */
    public RealmList realmGet$items();
    public void realmSet$items(RealmList value);
    public int realmGet$badgeSize();
    public void realmSet$badgeSize(int value);
}
