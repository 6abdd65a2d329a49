package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.List;

import io.realm.Realm;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * The recommend folder the settings response fills (SettingsCallback). Its uuid is stored under
 * key_recommend_folder_data once the folder is made; the folder holds at most
 * recommend_folder_contents_upper_limit shortcuts.
 */
public final class RecommendFolderManager {
    public final Context context;

    public RecommendFolderManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Needs both a stored uuid and a matching Realm row. */
    public boolean hasFolder() {
        String uuid = PrefUtils.getString(context, R.string.key_recommend_folder_data, "");
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Item.class).equalTo("uuid", uuid).findFirst() != null;
        }
    }

    /** Adds the shortcut intents to the stored folder; null when nothing was added. */
    public Item addToFolder(List intents) throws Exception {
        String uuid = PrefUtils.getString(context, R.string.key_recommend_folder_data, "");
        return new FolderFactory().addShortcutInFolder(context, uuid, intents,
            context.getResources().getInteger(R.integer.recommend_folder_contents_upper_limit));
    }

    /** Makes the folder on the given home page and stores its uuid. */
    public Item createFolder(List intents, int pageIndex) throws Exception {
        Resources res = context.getResources();
        Item folder = new FolderFactory().createToPage(context, pageIndex,
            res.getInteger(R.integer.recommend_folder_col_index), res.getInteger(R.integer.recommend_folder_row_index),
            intents, R.string.recommend, res.getInteger(R.integer.recommend_folder_contents_upper_limit));
        if (folder != null) {
            PrefUtils.putString(context, R.string.key_recommend_folder_data, folder.getUuid());
        }
        return folder;
    }
}
