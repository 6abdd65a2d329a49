/*
 * Carries out item-menu actions on one stored launcher item, identified by a UUID, in the local
 * Realm database: replacing its icon image, resetting or disabling the themed icon, toggling the
 * theme frame, and deleting it. Each public action builds an RxJava Single or Completable whose
 * body runs on the io scheduler and holds RealmLocker.LOCK around its Realm writes, then delivers
 * the outcome on the main thread. On success the observer posts a bus event chosen by
 * mItemAddedFragmentTag so the screen, dock or folder view can redraw, and on failure it shows a
 * toast. When the item sits inside a folder, the enclosing folder's thumbnail is regenerated as
 * well.
 */
package jp.co.evbelio.android.launcher.home.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import unnamed.GridLayoutParams;
import unnamed.ItemUpdatedEvent;
import unnamed.Label;
import unnamed.ScreenItemEvent;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.old.image.PhotoFrameView;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

/**
 * アイテムメニュー処理の実行クラス
 */
public class ItemMenuExecutor {

    /** Logcat 用 TAG */
    @NonNull
    public static final String TAG = ItemMenuExecutor.class.getName();
    /** Bundle Key：Icon Pack */
    private static final String EXTRA_KEY_ICON_PACK = "icon";
    /** Bundle Key：ギャラリーの画像 */
    private static final String EXTRA_KEY_ICON_GALLERY = "data";

    /** Context */
    @NonNull
    private final Context mContext;
    /** 該当アイテム UUID */
    private final String mUuid;
    /** アイテムを追加した Fragment の TAG */
    @NonNull
    private String mItemAddedFragmentTag;
    /** アイコンのリサイズ後のサイズ */
    private final int mIconSize;
    /** 削除したアイテムのレイアウトパラメータ */
    @Nullable
    private GridLayoutParams mItemLayoutParams;
    /** 削除したアイテムのColumnIndex */
    private int mItemColIndex;
    /** 該当アイテムをフォルダから削除した場合、フォルダの UUID */
    @Nullable
    private String mFolderItemUuid;
    /** 処理中の Bitmap の参照 */
    @Nullable
    private WeakReference<Bitmap> mBitmapReference;
    /** 処理中の Intent の参照 */
    @Nullable
    private WeakReference<Intent> mIntentReference;

    /**
     * ItemMenuExecutor Constructor
     * @param activity ItemMenu を実行する Context
     * @param uuid 該当のアイテム UUID
     * @param tag アイテムを追加した Fragment の TAG
     */
    public ItemMenuExecutor(@NonNull androidx.appcompat.app.AppCompatActivity activity, @NonNull String uuid, @NonNull String tag) {
        Log.d(TAG);
        // Only the application context is kept, so the executor does not hold the activity after
        // it finishes.
        this.mContext = activity.getApplicationContext();
        this.mUuid = uuid;
        this.mItemAddedFragmentTag = tag;
        // The pixel size that every bitmap from an Intent extra or a decoded gallery URI is scaled
        // to.
        this.mIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
    }

    /**
     * アイテムのアイコンをアイコンパックで変更する
     * @param data Intent
     */
    public void customizeByIconPack(@NonNull Intent data) {
        Log.d(TAG);
        // The picked image arrives as a Bitmap extra under "icon" and is already scaled to
        // mIconSize; when the extra is absent the method ends with no event and no toast.
        Bitmap bitmap = loadBitmapByExtra(data, EXTRA_KEY_ICON_PACK);
        if (bitmap == null) return;
        // The reference is kept on the instance, while the worker captures the bitmap itself so
        // that it stays reachable until the io thread reads it.
        this.mBitmapReference = new WeakReference<>(bitmap);
        final Bitmap resized = bitmap;
        // The io-thread work writes the image file, points the item's Icon at it, then refreshes
        // the folder thumbnail; a RuntimeException rethrown from updateIcon reaches onError, which
        // shows the failure toast.
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<String> emitter) throws Throwable {
                Log.d(TAG);
                // The local bitmap in the enclosing method is shadowed here, so it is read through
                // the final copy.
                Bitmap bitmap = resized;
                if (bitmap == null) return;
                // アイコンを変更
                updateIcon(bitmap);
                // フォルダのサムネイルを変更
                updateFolderIcon(mUuid, false);
                // The emitted value is the item's own UUID; postEventToItemAddedFragment maps it
                // to the event that the hosting view listens for.
                emitter.onSuccess(mUuid);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onSuccess(@NonNull String uuid) {
                Log.d(TAG);
                postEventToItemAddedFragment(uuid);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e(TAG, e);
                Toaster.show(mContext, R.string.failed, new int[]{R.string.refresh, R.string.retry});
            }
        });
    }

    /**
     * ギャラリーから選択した画像でアイテムのアイコンを変更する
     * @param data Intent
     */
    public void customizeByGalleryImage(@NonNull Intent data) {
        Log.d(TAG);
        // The "data" Bitmap extra is tried first; when it is absent the Intent is kept so the
        // worker can decode the image it points to instead.
        Bitmap bitmap = loadBitmapByExtra(data, EXTRA_KEY_ICON_GALLERY);
        if (bitmap != null) {
            mBitmapReference = new WeakReference<>(bitmap);
        } else {
            mIntentReference = new WeakReference<>(data);
        }
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<String> emitter) throws Throwable {
                Log.d(TAG);
                Bitmap bitmap;
                // A stored bitmap reference takes priority; otherwise the image is decoded here,
                // off the main thread, from the Intent at mIconSize.
                if (mBitmapReference == null) {
                    if (mIntentReference == null) return;
                    bitmap = Pic.loadBitmapByUri(mContext, data, mIconSize);
                } else {
                    // The reference is weak, so get() can return null if the bitmap has been
                    // collected; that case falls into the null check below and is reported as an
                    // error.
                    bitmap =  mBitmapReference.get();
                }
                // 画像の読み込みに失敗した場合
                if (bitmap == null) {
                    // Reaches onError, so the user sees the failed toast with the refresh and
                    // retry labels.
                    emitter.onError(new IllegalArgumentException("Bitmap is null"));
                    return;
                }
                // アイコンを変更
                updateIcon(bitmap);
                // フォルダのサムネイルを変更
                updateFolderIcon(mUuid, false);
                emitter.onSuccess(mUuid);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onSuccess(@NonNull String uuid) {
                Log.d(TAG);
                postEventToItemAddedFragment(uuid);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e(TAG, e);
                Toaster.show(mContext, R.string.failed, new int[]{R.string.refresh, R.string.retry});
            }
        });
    }

    /**
     * Intent に格納されている Bitmap を読み込む
     * @param data Intent
     * @param key Bitmap が格納されている EXTRA を特定する Key
     * @return Bitmap ないし、読み込み失敗の場合は null
     */
    @Nullable
    private Bitmap loadBitmapByExtra(@NonNull Intent data, @NonNull String key) {
        Log.d(TAG);
        // Returns null when the key is absent; otherwise Pic.resize is given mIconSize for both
        // width and height.
        Bitmap bitmap = data.getParcelableExtra(key);
        if (bitmap == null) return null;
        return Pic.resize(bitmap, mIconSize, mIconSize);
    }

    /**
     * アイコンを変更する
     * @param bitmap 変更するアイコンの Bitmap
     * @see Storage#write(Context, String, Bitmap)
     */
    private void updateIcon(@NonNull Bitmap bitmap) {
        Log.d(TAG);
        // The file is written before the lock is taken, so disk I/O does not hold
        // RealmLocker.LOCK; the returned path is what Icon.update stores.
        String path = Storage.write(mContext, "icons", bitmap);
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                Item item = realm.where(Item.class).equalTo("uuid", mUuid).findFirst();
                Icon icon = item.getIcon();
                // This return comes before beginTransaction, so no transaction is left open, and
                // finally still closes the Realm.
                if (icon == null) return;
                realm.beginTransaction();
                // Clearing the theme-frame flag and recording the new file path happen in the same
                // transaction, so both are committed together or not at all.
                icon.setUseThemeFrame(false);
                Icon.update(mContext, item.getIcon(), null, path);
                realm.commitTransaction();
            } catch (Exception e) {
                Log.e(TAG, e);
                if(realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                // Rethrown so the calling Single's subscribe fails and RxJava routes the error to
                // onError; without it a failed update would still emit success.
                throw new RuntimeException(e);
            } finally {
                if(realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * アイテムの画像変更を受けて、アイテムが格納されている Folder を取得し、
     * サムネイル画像を更新する
     * @param uuid アイテムの UUID
     * @param isDeleted アイテムが削除された後かどうか
     * @see FolderFactory#findFolderUuid(Realm, Item, boolean)
     * @see FolderFactory#updateFolderThumbnail(Context, Item, String)
     */
    private void updateFolderIcon(@NonNull String uuid, boolean isDeleted) {
        Log.d(TAG);
        // A transaction is opened for every tag, but the folder lookup and thumbnail update only
        // run when the item was added from a folder; for Screen or Dock items an empty transaction
        // is committed.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                if (TextUtils.equals(mItemAddedFragmentTag, FolderFragment.TAG)) {
                    // 該当アイテムが格納されている Folder を取得
                    Pair<String, String> folderUuidAndFragmentTag =
                            FolderFactory.findFolderUuid(realm,
                                    realm.where(Item.class)
                                            .equalTo("uuid", uuid)
                                            .findFirst(),
                                    !isDeleted);
                    // アイテムが見つからなかった場合
                    if (folderUuidAndFragmentTag == null) {
                        // Cancelled rather than committed because nothing was written; returning
                        // skips the commit below, and finally still closes the Realm.
                        realm.cancelTransaction();
                        return;
                    }

                    // The folder's own host picks the third argument to updateFolderThumbnail,
                    // "home" for a screen folder and "dock" for a dock folder; any other host tag
                    // leaves the thumbnail as it is.
                    if (TextUtils.equals(folderUuidAndFragmentTag.first, ScreenFragment.TAG)) {
                        // Screen の場合
                        Item screenItem = realm.where(Item.class)
                                .equalTo("uuid", folderUuidAndFragmentTag.second)
                                .findFirst();
                        FolderFactory.updateFolderThumbnail(mContext, screenItem, "home");
                    } else if (TextUtils.equals(folderUuidAndFragmentTag.first, DockFragment.TAG)) {
                        // Dock の場合
                        Item dockItem = realm.where(Item.class)
                                .equalTo("uuid", folderUuidAndFragmentTag.second)
                                .findFirst();
                        FolderFactory.updateFolderThumbnail(mContext, dockItem, "dock");
                    }
                }
                realm.commitTransaction();
            } catch (Exception e) {
                // Errors are logged and swallowed, unlike in updateIcon, so a failed thumbnail
                // refresh never fails the caller's Single or Completable.
                Log.e(TAG, e);
                if(realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                if(realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * アイテムのアイコンを初期化する
     * @see #postEventToItemAddedFragment(String)
     */
    public void resetCustomize() {
        Log.d(TAG);
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<String> emitter) throws Throwable {
                // In one transaction the theme icon is turned back on, the frame flag is restored
                // to the item's default from Item.isThemeFrameDefaultUse, and Icon.reset reverts
                // the image.
                synchronized (RealmLocker.LOCK) {
                    Realm realm = null;
                    try {
                        realm = Realm.getDefaultInstance();
                        Item item = realm.where(Item.class).equalTo("uuid", mUuid).findFirst();
                        Icon icon = item.getIcon();
                        if (icon == null) {
                            // The Single fails before any transaction starts; this return leaves
                            // subscribe entirely, so the folder refresh below is skipped.
                            emitter.onError(new IllegalStateException("Icon is null"));
                            return;
                        }
                        realm.beginTransaction();
                        icon.setUseThemeIcon(true);
                        icon.setUseThemeFrame(Item.isThemeFrameDefaultUse(mContext, item));
                        Icon.reset(mContext, icon);
                        realm.commitTransaction();
                    } catch (Exception e) {
                        Log.e(TAG, e);
                        if(realm != null && realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        // The catch does not return, so the folder refresh still runs and
                        // onSuccess follows; RxJava ignores signals after onError, so the observer
                        // sees only the error.
                        emitter.onError(e);
                    } finally {
                        if(realm != null) {
                            realm.close();
                        }
                    }
                }
                // フォルダのサムネイルを変更
                updateFolderIcon(mUuid, false);
                emitter.onSuccess(mUuid);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onSuccess(@NonNull String uuid) {
                Log.d(TAG);
                postEventToItemAddedFragment(uuid);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e(TAG, e);
                // Same toast shape as the customize paths, but labelled with the reset string.
                Toaster.show(mContext, R.string.failed, new int[]{R.string.reset, R.string.retry});
            }
        });
    }

    /**
     * アイテムのテーマアイコンを使用しないようにする
     * @see #postEventToItemAddedFragment(String)
     */
    public void setInvalidTheme() {
        Log.d(TAG);
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<String> emitter) throws Throwable {
                // Only the use-theme-icon flag is cleared; the image and the frame flag are left
                // as they are, then the folder thumbnail is refreshed and listeners are notified
                // as in resetCustomize.
                synchronized (RealmLocker.LOCK) {
                    Realm realm = null;
                    try {
                        realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        Item item = realm.where(Item.class).equalTo("uuid", mUuid).findFirst();
                        Icon icon = item.getIcon();
                        if (icon == null) {
                            // The transaction is already open at this point, so it is cancelled
                            // before returning.
                            realm.cancelTransaction();
                            return;
                        }
                        icon.setUseThemeIcon(false);
                        realm.commitTransaction();
                    } catch (Exception e) {
                        Log.e(TAG, e);
                        if(realm != null && realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        emitter.onError(e);
                    } finally {
                        if(realm != null) {
                            realm.close();
                        }
                    }
                }
                // フォルダのサムネイルを変更
                updateFolderIcon(mUuid, false);
                emitter.onSuccess(mUuid);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onSuccess(@NonNull String uuid) {
                Log.d(TAG);
                postEventToItemAddedFragment(uuid);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e(TAG, e);
                Toaster.show(mContext, R.string.failed, new int[]{R.string.reset, R.string.retry});
            }
        });
    }

    /**
     * アイテムの DB 情報および画像を削除する
     */
    public void deleteItem() {
        Log.d(TAG);
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) throws Throwable {
                Log.d(TAG);
                // Holds the result of the last Icon.delete call, and stays true when no image needs
                // deleting. It also decides below whether the folder thumbnail is refreshed.
                boolean isImageRemoved = true;
                // The item, and for a folder its children, are removed together with their image
                // files in one Realm transaction, after which the host view is sent the position
                // data it needs.
                synchronized (RealmLocker.LOCK) {
                    Realm realm = null;
                    try {
                        realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        Item item = realm.where(Item.class).equalTo("uuid", mUuid).findFirst();
                        if (item == null) {
                            realm.cancelTransaction();
                            return;
                        }

                        // A folder's children go with it: each child's image is deleted first, and
                        // any failure cancels the transaction so every database row stays in
                        // place.
                        if (TextUtils.equals(item.getType(), "folder")) {
                            RealmList<Item> items = item.getItems();
                            // UUIDs are collected first and deleted in a second loop, so the
                            // RealmList is not modified while it is being iterated; only children
                            // with an icon are collected.
                            List<String> deleteUuidList = new ArrayList<>();
                            for (Item removeChild : items) {
                                if (removeChild.getIcon() == null) continue;
                                isImageRemoved = Icon.delete(mContext, removeChild.getIcon());
                                // 削除失敗の場合
                                if (!isImageRemoved) {
                                    realm.cancelTransaction();
                                    emitter.onError(new Exception("image remove failed."));
                                    return;
                                }
                                deleteUuidList.add(removeChild.getUuid());
                            }
                            for (String deleteUuid : deleteUuidList) {
                                Item deleteItem = realm.where(Item.class).equalTo("uuid", deleteUuid).findFirst();
                                // Each child is looked up again by UUID, and one that is already
                                // gone is skipped.
                                if (deleteItem == null) continue;
                                deleteItem.deleteFromRealm();
                            }
                        }

                        // For a folder, isImageRemoved holds true here, because any failed child
                        // delete has already returned; the result for the item's own icon then
                        // replaces it.
                        if (item.getIcon() != null) {
                            isImageRemoved = Icon.delete(mContext, item.getIcon());
                        }
                        // 削除失敗の場合
                        if (!isImageRemoved) {
                            realm.cancelTransaction();
                            emitter.onError(new Exception("image remove failed."));
                            return;
                        }

                        // イベント用意
                        if (TextUtils.equals(mItemAddedFragmentTag, ScreenFragment.TAG)) {
                            // Event data is copied out before deleteFromRealm, because a deleted
                            // managed Realm object can no longer be read; for example an item at
                            // column 0, row 3 spanning 2 by 1 becomes GridLayoutParams(type, 0, 3,
                            // 2, 1).
                            mItemLayoutParams = new GridLayoutParams(item.getType(),
                                    item.getColIndex(),
                                    item.getRowIndex(),
                                    item.getColSize(),
                                    item.getRowSize());
                        } else if (TextUtils.equals(mItemAddedFragmentTag, DockFragment.TAG)) {
                            mItemColIndex = item.getColIndex();
                        } else if (TextUtils.equals(mItemAddedFragmentTag, FolderFragment.TAG)) {
                            Pair<String, String> folderUuidAndFragmentTag =
                                    FolderFactory.findFolderUuid(realm, item, true);
                            // Without a parent folder the deletion is cancelled and reported as an
                            // error, since the folder event posted later needs the folder's UUID.
                            if (folderUuidAndFragmentTag == null) {
                                realm.cancelTransaction();
                                emitter.onError(new Exception("not found folder."));
                                return;
                            }
                            mFolderItemUuid = folderUuidAndFragmentTag.second;
                            mItemColIndex = item.getColIndex();
                        }

                        // Called before deleteFromRealm for the same reason as the event data: it
                        // is given the item while it is still valid.
                        PhotoFrameView.deleteOwnedFile(mContext, item);

                        item.deleteFromRealm();
                        realm.commitTransaction();
                    } catch (RuntimeException e) {
                        Log.e(TAG, e);
                        if (realm != null && realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        emitter.onError(e);
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }
                // フォルダ内のアイテム画面削除の場合は、フォルダのサムネイル更新が必要
                if (isImageRemoved && TextUtils.equals(mItemAddedFragmentTag, FolderFragment.TAG) && mFolderItemUuid != null) {
                    // The refresh is keyed on the parent folder's UUID because the item's row is
                    // gone; isDeleted true flips findFolderUuid's flag to false.
                    updateFolderIcon(mFolderItemUuid, true);
                }
                // Also reached after the catch has called onError; a Completable emitter ignores
                // onComplete after a terminal signal.
                emitter.onComplete();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onComplete() {
                Log.d(TAG);
                // Runs on the main thread and reads the fields the worker filled; a Screen event
                // is posted only when layout params were captured.
                if (TextUtils.equals(mItemAddedFragmentTag, ScreenFragment.TAG)) {
                    if (mItemLayoutParams != null) {
                        BusProvider.getInstance().post(new ScreenFragment.RemovedItemEvent(mItemLayoutParams));
                    }
                } else if (TextUtils.equals(mItemAddedFragmentTag, DockFragment.TAG)) {
                    BusProvider.getInstance().post(new DockFragment.RemovedItemEvent(mItemColIndex));
                } else if (TextUtils.equals(mItemAddedFragmentTag, FolderFragment.TAG)) {
                    // Carries both the parent folder's UUID and the removed item's column index,
                    // the two values the worker captured for the folder case.
                    BusProvider.getInstance().post(new FolderFragment.RemovedItemEvent(mFolderItemUuid, mItemColIndex));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e(TAG, e);
                Toaster.show(mContext, R.string.failed, new int[]{R.string.delete, R.string.retry});
            }
        });
    }

    /**
     * アイテムの更新イベントを発行する
     * @param uuid アイテムのUUID
     */
    private void postEventToItemAddedFragment(@NonNull String uuid) {
        Log.d(TAG, mItemAddedFragmentTag);
        // For an item in a folder, the open folder is told about the item first, then the screen
        // or dock holding that folder is looked up so that host refreshes the folder's own view
        // too.
        if (TextUtils.equals(mItemAddedFragmentTag, FolderFragment.TAG)) {
            BusProvider.getInstance().post(new ItemUpdatedEvent(uuid));

            // 親フォルダが存在する場合
            Realm realm = null;
            Pair<String, String> folderUuidAndFragmentTag = null;
            try {
                // A short-lived Realm instance is opened just for the lookup and closed in
                // finally; the resulting pair holds only strings, which stay usable after the
                // close.
                realm = Realm.getDefaultInstance();
                folderUuidAndFragmentTag = FolderFactory.findFolderUuid(realm,
                        realm.where(Item.class)
                                .equalTo("uuid", uuid)
                                .findFirst(),
                        true);
            } finally {
                if(realm != null) {
                    realm.close();
                }
            }
            // A folder item with no enclosing folder record gets only the ItemUpdatedEvent.
            if (folderUuidAndFragmentTag == null) return;

            if (TextUtils.equals(folderUuidAndFragmentTag.first, ScreenFragment.TAG)) {
                // Screen の場合
                mItemAddedFragmentTag = ScreenFragment.TAG;
                // The tag field itself was overwritten above, so every later call on this
                // executor, including updateFolderIcon and deleteItem, treats the item as a Screen
                // or Dock item.
                uuid = folderUuidAndFragmentTag.second;
            } else if (TextUtils.equals(folderUuidAndFragmentTag.first, DockFragment.TAG)) {
                // Dock の場合
                mItemAddedFragmentTag = DockFragment.TAG;
                uuid = folderUuidAndFragmentTag.second;
            }

            Log.d(TAG, mItemAddedFragmentTag);
        }

        // Screen と Dock は Fragment に変更通知
        if (TextUtils.equals(mItemAddedFragmentTag, ScreenFragment.TAG)) {
            // For example, an item inside a screen folder first posts ItemUpdatedEvent with its
            // own UUID, then ScreenItemEvent with the folder's UUID.
            BusProvider.getInstance().post(new ScreenItemEvent(uuid));
        } else if (TextUtils.equals(mItemAddedFragmentTag, DockFragment.TAG)) {
            BusProvider.getInstance().post(new Label(uuid)); // the dock rebinds a changed item on Label, as after IconLoader
        }
    }

    /**
     * Sets the theme-frame flag to enableFrame and notifies the host view, without refreshing any
     * folder thumbnail; a missing item or icon still commits an empty transaction and completes.
     */
    public void toggleCustomFrame(boolean enableFrame) {
        Log.d(TAG);

        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) throws Throwable {
                synchronized (RealmLocker.LOCK) {
                    Realm realm = null;
                    try {
                        realm = Realm.getDefaultInstance();
                        realm.beginTransaction();

                        Item item = realm.where(Item.class).equalTo("uuid", mUuid).findFirst();

                        if(item != null) {
                            Icon icon = item.getIcon();
                            if(icon != null) {
                                icon.setUseThemeFrame(enableFrame);
                            }
                        }
                        realm.commitTransaction();

                        // Signalled inside the lock and before finally closes the Realm; delivery
                        // to the observer still waits for the main thread.
                        emitter.onComplete();
                    } catch (Exception e) {
                        Log.e(TAG, e);
                        if(realm != null && realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        emitter.onError(e);
                    } finally {
                        if(realm != null) {
                            realm.close();
                        }
                    }
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {
                Log.d(TAG);
                // Uses the item's own UUID because a Completable carries no value.
                postEventToItemAddedFragment(mUuid);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e(TAG, e);
                Toaster.show(mContext, R.string.failed, new int[]{R.string.update_item, R.string.retry});
            }
        });
    }
}
