/*
 * Picasso handler for folder-scheme URIs. The authority is read as a tag and the uuid query
 * parameter selects the item. The item is read from Realm while holding RealmLocker.LOCK and
 * passed through Item.immutableItem before the Realm closes. After the lock is released,
 * FolderFactory renders the thumbnail bitmap. A non-folder item is added to its own item list, so
 * its thumbnail is built from that single icon. A missing item, a missing icon or a failed render
 * returns null.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;

import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class FolderThumbnailRequestHandler extends RequestHandler {
    public static final String TAG = FolderThumbnailRequestHandler.class.getName();

    private final Context mContext;

    public FolderThumbnailRequestHandler(Context context) {
        Log.d(TAG);
        mContext = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // Only the scheme is checked; a URI without a uuid parameter is still accepted and fails
        // later in load.
        String scheme = data.uri.getScheme();
        return "folder".equals(scheme);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        final String queryParam = "uuid";
        final String uuid = request.uri.getQueryParameter(queryParam);
        final String tag = request.uri.getAuthority();

        Item folder = null;
        // The Realm read is done under the shared lock.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                folder = realm.where(Item.class)
                        .equalTo("uuid", uuid).findFirst();
                if (folder == null) {
                    return null;
                }
                // The item returned here is what gets used after the Realm is closed in the
                // finally block.
                folder = Item.immutableItem(folder);
                if (!TextUtils.equals("folder", folder.getType())) {
                    // フォルダ以外のアイコンの場合は単体でサムネイルを作成する
                    folder.getItems().add(folder);
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }

        // An item without an icon gets no thumbnail, even if it has children.
        Icon icon = folder.getIcon();
        RealmList<Item> realmList = folder.getItems();
        if (icon == null) {
            return null;
        }

        Bitmap result = FolderFactory.createBitmapToFolderThumbnail(
                mContext, realmList, tag, icon.isUseThemeIcon(), true);
        if (result == null) {
            return null;
        }
        // The rendered bitmap is reported with the NETWORK origin.
        return new Result(result, Picasso.LoadedFrom.NETWORK);
    }
}
