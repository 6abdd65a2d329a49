/*
 * Updates launcher item badges stored in Realm and redraws the matching badge views; the
 * constructor chooses which role an instance plays. An instance built from a package name and
 * Context acts as the subscribe source. It rewrites badge sizes for items whose keys match that
 * package and emits whether anything changed. An instance built from a weak view reference acts as
 * the observer whose onSuccess pushes a list of items to LauncherHelper.updateBadgeView. A third
 * constructor wires a GestureDetector to a SwipeGestureListener that receives this instance, and
 * collector and helper change type with the role and are cast on use.
 */
package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.view.GestureDetector;
import android.view.View;


import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * コンストラクタごとに {@link #kind} が決まり、その種類によって役割が変わる。
 */
public final class BadgeUpdater implements SingleOnSubscribe, SingleObserver {

    // 用途の種類（コンストラクタで設定）
    public int kind;
    /**
     * When true, count is added to each matching badge; when false, each badge is set to count.
     */
    public boolean isRunning;
    /**
     * Holds a package name String, a WeakReference to a View, or a GestureCallback, depending on
     * the constructor.
     */
    public Object collector;
    public int count;
    /**
     * Holds a Context, or the GestureDetector created by the gesture constructor.
     */
    public Object helper;

    public BadgeUpdater(Context context, GestureCallback callback) {
        this.kind = 3;
        this.collector = callback;
        this.count = 0;
        this.helper = new GestureDetector(context, new SwipeGestureListener(this));
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    public void subscribe(SingleEmitter callback) {
        int flags = LauncherHelper.DEFAULT_FLAGS;
        boolean modified = false;

        // Holds RealmLocker.LOCK for the whole read, modify and commit, so writers that use the
        // same lock do not interleave.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();

                String packageName = (String) this.collector;
                // The prefix query matches every item whose key begins with the normalized package
                // key.
                String query = LauncherHelper.normalizeComponentKey(packageName);
                RealmResults<Item> results = realm.where(Item.class)
                        .beginsWith("key", query)
                        .findAll();

                realm.beginTransaction();

                // キーが前方一致するアイテムのバッジを更新
                for (int i = 0; i < results.size(); i++) {
                    Item item = results.get(i);
                    if (item != null) {
                        // For example, with count 3 and a badge of 2, adding gives 5 and setting
                        // gives 3. Setting when the badge is already 3 skips the item and leaves
                        // modified unchanged.
                        if (isRunning) {
                            item.setBadgeSize(item.getBadgeSize() + count);
                        } else if (item.getBadgeSize() != count) {
                            item.setBadgeSize(count);
                        } else {
                            continue;
                        }

                        modified = true;
                    }
                }

                // 関連コンポーネントのキーに一致するアイテムも更新
                Context context = (Context) this.helper;

                // Components from LauncherHelper.collectComponents are matched by exact key and
                // follow the same add-or-set rule inside the same transaction.
                List<String> set = LauncherHelper.collectComponents(context, packageName);
                for (String component : set) {
                    results = realm.where(Item.class)
                            .equalTo("key", component)
                            .findAll();

                    for (int i = 0; i < results.size(); i++) {
                        Item item = results.get(i);
                        if (item != null) {
                            if (isRunning) {
                                item.setBadgeSize(item.getBadgeSize() + count);
                            } else if (item.getBadgeSize() != count) {
                                item.setBadgeSize(count);
                            } else {
                                continue;
                            }

                            modified = true;
                        }
                    }
                }

                realm.commitTransaction();
            } catch (Exception e) {
                int errorFlags = LauncherHelper.DEFAULT_FLAGS;
                // Rolls back an open transaction so that a partial update is not left pending when
                // the Realm is closed.
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }

                callback.onError(e);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }

        callback.onSuccess(modified);
    }

    @Override
    public void onError(Throwable t) {
        int flags = LauncherHelper.DEFAULT_FLAGS;
    }

    @Override
    public void onSuccess(Object value) {
        applyBadgeUpdate((List<Item>) value,
                (WeakReference<View>) collector,
                (Context) helper,
                count, isRunning);
    }

    private static void applyBadgeUpdate(List<Item> data,
                                         WeakReference<View> viewRef,
                                         Context context,
                                         int data1,
                                         boolean data2) {
        // The view is held only weakly and may already have been collected, in which case nothing
        // is updated.
        View view = viewRef.get();
        if (view == null) { // 参照切れなら何もしない
            return;
        }

        for (Item item : data) {
            LauncherHelper.updateBadgeView(context, view, item, data1, data2);
        }
        // Clears the item list and the reference once the badges are drawn, so this observer no
        // longer holds the items or the view.
        data.clear();
        viewRef.clear();
    }

    public BadgeUpdater(WeakReference viewRef, Context context, int count, boolean isRunning) {
        this.kind = 1;
        this.collector = viewRef;
        this.helper = context;
        this.count = count;
        this.isRunning = isRunning;
    }

    public BadgeUpdater(int count, Context context, String packageName, boolean isRunning) {
        this.kind = 0;
        this.collector = packageName;
        this.isRunning = isRunning;
        this.count = count;
        this.helper = context;
    }

}
