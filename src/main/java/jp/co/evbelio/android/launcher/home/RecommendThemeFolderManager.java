/*
 * Manages a single "recommend" folder of shortcuts, tracked by a uuid saved in preferences, which
 * is the state every method here reads or writes. addThemeInFolder checks Realm for that uuid and
 * then either creates the folder on a home page or adds shortcuts to the existing folder. Both
 * paths run on the io scheduler, then on the main thread post bus events so the screen and dock
 * refresh, and store maxUpdateAt. The public createFolderItem overloads build shortcut intents
 * from the stored recommend-theme JSON and place the folder on the dock or on a page.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.gson.AddShortcutsGson;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

public class RecommendThemeFolderManager {
    public static final String TAG = RecommendThemeFolderManager.class.getName();

    /**
     * Sentinel passed as pageIndex, not as a row, to mean the folder goes on the dock instead of a
     * screen page.
     */
    private static final int ROW_INDEX_CREATE_ON_DOCK = -1;

    private final Context mContext;
    private final int mFolderTitleResId;
    /**
     * Cap on folder contents read from resources and handed to FolderFactory on every create or
     * add.
     */
    private final int mUpperLimit;

    public RecommendThemeFolderManager(final Context context) {
        Log.d(TAG);
        mContext = context.getApplicationContext();
        mFolderTitleResId = R.string.recommend;
        mUpperLimit = mContext.getResources().getInteger(R.integer.recommend_theme_folder_contents_upper_limit);
    }

    /**
     * Checks only the saved uuid, so it stays true after the folder itself is deleted; existFolder
     * also checks Realm.
     */
    boolean existFolderCreatingHistory() {
        Log.d(TAG);
        return !TextUtils.isEmpty(Pref.s(mContext, R.string.key_recommend_theme_folder_uuid, ""));
    }

    /**
     * True only when a uuid is saved and an Item with that uuid is still in Realm. The Realm is
     * closed in finally, and only the nullness of the result is used after that.
     */
    boolean existFolder() {
        Log.d(TAG);
        String uuid = Pref.s(mContext, R.string.key_recommend_theme_folder_uuid, "");
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }

        Realm realm = null;
        Item folder;
        try {
            realm = Realm.getDefaultInstance();
            folder = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return folder != null;
    }

    void addThemeInFolder(final int maxUpdateAt, @NonNull final List<Intent> shortcutIntents) {
        Log.d(TAG);

        if (existFolder()) {
            addThemeInExistFolder(maxUpdateAt, shortcutIntents);
        } else {
            createFolder(maxUpdateAt, shortcutIntents);
        }
    }

    private void createFolder(final int maxUpdateAt, final List<Intent> shortcutIntents) {
        Log.d(TAG);

        // Example: with 3 pages and a configured index of 5, pageIndex becomes 2.
        int homeScreenPageSize = Pref.iWithDefaultId(mContext, R.string.key_screen_page_size, R.integer.screen_page_size_default);
        Resources res = mContext.getResources();
        // Keep the folder on the last existing page when the configured page index is out of range
        final int pageIndex = res.getInteger(R.integer.recommend_theme_folder_page_index) >= homeScreenPageSize ? homeScreenPageSize - 1 : res.getInteger(R.integer.recommend_theme_folder_page_index);
        // If createFolderItem throws because the folder already exists, onError only logs and
        // maxUpdateAt is not stored. When no folder is built, onComplete still stores it.
        Maybe.create(new MaybeOnSubscribe<Item>() {
            @Override
            public void subscribe(@NonNull MaybeEmitter<Item> e) throws Throwable {
                Log.d(TAG);

                Resources res = mContext.getResources();
                int colIndex = res.getInteger(R.integer.recommend_theme_folder_col_index);
                int rowIndex = res.getInteger(R.integer.recommend_theme_folder_row_index);
                Item folder = createFolderItem(shortcutIntents, colIndex, rowIndex, pageIndex);
                if (folder != null) {
                    e.onSuccess(folder);
                }

                // A Maybe ends at onSuccess, so this completion only reaches the observer when no
                // folder was emitted.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MaybeObserver<Item>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // ignore
            }

            @Override
            public void onSuccess(@NonNull Item folder) {
                Log.d(TAG);

                List<Item> items = new ArrayList<>();
                items.add(folder);
                // Only this page is refreshed, with the new folder as its sole changed item.
                BusProvider.getInstance().post(new ScreenFragment.RefreshItemsEvent(pageIndex, items));
                Pref.set(mContext, R.string.key_recommend_theme_folder_added_shortcuts_update_at, maxUpdateAt);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e(TAG, e);
            }

            @Override
            public void onComplete() {
                Log.d(TAG);
                Pref.set(mContext, R.string.key_recommend_theme_folder_added_shortcuts_update_at, maxUpdateAt);
            }
        });
    }

    private void addThemeInExistFolder(final int maxUpdateAt, final List<Intent> shortcutIntents) {
        Log.d(TAG);

        Maybe.create(new MaybeOnSubscribe<Item>() {
            @Override
            public void subscribe(@NonNull MaybeEmitter<Item> e) throws Throwable {
                Log.d(TAG);

                String uuid = Pref.s(mContext, R.string.key_recommend_theme_folder_uuid, "");
                if (TextUtils.isEmpty(uuid)) {
                    String message = Res.getString(mContext, R.string.not_found, R.string.folder);
                    // Thrown into onError, so maxUpdateAt is not recorded when the uuid has gone.
                    throw new Exception(message);
                }

                FolderFactory folderFactory = new FolderFactory();
                // Returns the updated folder, or null when nothing changed. Null leads straight to
                // onComplete.
                Item folder = folderFactory.addShortcutInFolder(mContext, uuid, shortcutIntents, mUpperLimit);
                if (folder != null) {
                    e.onSuccess(folder);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MaybeObserver<Item>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // ignore
            }

            @Override
            public void onSuccess(@NonNull Item folder) {
                Log.d(TAG);

                // The folder may sit on the screen or on the dock, so both are flagged and sent a
                // modified event for its uuid.
                Pref.set(mContext, R.string.key_updated_screen, true);
                Pref.set(mContext, R.string.key_updated_dock, true);
                Bus bus = BusProvider.getInstance();
                String uuid = folder.getUuid();
                bus.post(new ScreenFragment.ModifiedItemEvent(uuid));
                bus.post(new DockFragment.ModifiedItemEvent(uuid));
                Pref.set(mContext, R.string.key_recommend_theme_folder_added_shortcuts_update_at, maxUpdateAt);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e(TAG, e);
            }

            @Override
            public void onComplete() {
                Log.d(TAG);
                Pref.set(mContext, R.string.key_recommend_theme_folder_added_shortcuts_update_at, maxUpdateAt);
            }
        });
    }

    /**
     * Builds the folder on the dock by passing ROW_INDEX_CREATE_ON_DOCK as the page index. The
     * intents come from the second element of the pair, or an empty list when the pair is null. It
     * throws if the recommend folder already exists.
     */
    @Nullable
    public Item createFolderItem(int colIndex, int rowIndex) throws Exception {
        Log.d(TAG);

        Pair pair = RegularController.createShortcutIntents(mContext, loadRecommendThemeGson(), false);
        List<Intent> shortcutIntents = pair != null ? (List<Intent>) pair.second : new ArrayList<>();
        return createFolderItem(shortcutIntents, colIndex, rowIndex, ROW_INDEX_CREATE_ON_DOCK);
    }

    /**
     * Same as the dock overload, but places the folder on the given page.
     */
    @Nullable
    public Item createFolderItem(int colIndex, int rowIndex, int pageIndex) throws Exception {
        Log.d(TAG);

        Pair pair = RegularController.createShortcutIntents(mContext, loadRecommendThemeGson(), false);
        List<Intent> shortcutIntents = pair != null ? (List<Intent>) pair.second : new ArrayList<>();
        return createFolderItem(shortcutIntents, colIndex, rowIndex, pageIndex);
    }

    /**
     * Refuses to make a second folder while the saved uuid still matches a Realm item. On success
     * it saves the new uuid, which makes existFolder and existFolderCreatingHistory return true
     * from then on.
     */
    private Item createFolderItem(@NonNull List<Intent> shortcutIntents, int colIndex, int rowIndex, int pageIndex) throws Exception {
        Log.d(TAG);

        if (existFolder()) {
            String message = Res.getString(mContext, R.string.already_exists, R.string.folder, R.string.plus_recommend);
            throw new Exception(message);
        }

        final Item folder;
        FolderFactory folderFactory = new FolderFactory();
        if (pageIndex == ROW_INDEX_CREATE_ON_DOCK) {
            folder = folderFactory.createToDock(mContext, colIndex, rowIndex, shortcutIntents, mFolderTitleResId, mUpperLimit);
        } else {
            folder = folderFactory.createToPage(mContext, colIndex, rowIndex, pageIndex, shortcutIntents, mFolderTitleResId, mUpperLimit);
        }

        if (folder != null) {
            Pref.set(mContext, R.string.key_recommend_theme_folder_uuid, folder.getUuid());
        }

        return folder;
    }

    /**
     * Returns null when no JSON is stored, and that null is passed on to
     * RegularController.createShortcutIntents.
     */
    private AddShortcutsGson loadRecommendThemeGson() {
        Log.d(TAG);

        String json = Pref.s(mContext, R.string.key_recommend_theme_json, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return new Gson().fromJson(json, AddShortcutsGson.class);
    }
}
