/*
 * Keeps the drawer's items in memory. The list is created once and is final, and clear empties it
 * in place, so any reference to drawerItems stays the same object.
 */
package jp.co.evbelio.android.launcher.home;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * メインデータのキャッシュ.
 */
public class MainCache implements Clearable {
    @NonNull
    public static final String TAG = MainCache.class.getName();

    /**
     * ドロワーに表示するアイテム.
     */
    @NonNull
    public final List<Item> drawerItems;

    /**
     * コンストラクタ.
     */
    MainCache() {
        Log.d(TAG);
        drawerItems = new ArrayList<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        Log.d(TAG);
        drawerItems.clear();
    }
}
