package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.gson.AddShortcutsGson;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

/**
 * Turns the recommend-folder entries of the settings response into shortcut intents.
 */
public final class ShortcutInstaller {

    /**
     * Returns (newest update_at taken, intents), or null for a missing or empty list or a Realm
     * failure. An entry without protocol or url opens the theme screen for its package (skipped
     * without one); others become web shortcuts. With checkCurrent, an entry is taken only when
     * no shortcut has its intent yet or it is newer than the stored update_at; an entry whose
     * update_at is not a number is skipped.
     */
    public static Pair<Integer, List<Intent>> createRecommendFolder(Context context, AddShortcutsGson add, boolean checkCurrent) {
        if (add == null || add.result == null || add.result.size() == 0) {
            return null;
        }
        int lastUpdateAt = PrefUtils.getInt(context, R.string.key_recommend_folder_update_at, 0);
        int latestUpdateAt = lastUpdateAt;
        List<Intent> intents = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (AddShortcutsGson.Result result : add.result) {
                int updateAt;
                try {
                    updateAt = Integer.parseInt(String.valueOf(result.update_at));
                } catch (NumberFormatException e) {
                    continue;
                }
                Intent intent;
                if (TextUtils.isEmpty(result.protocol) || TextUtils.isEmpty(result.url)) {
                    if (TextUtils.isEmpty(result._package)) {
                        continue;
                    }
                    intent = new Intent();
                    intent.setComponent(new ComponentName(context.getPackageName(), ThemesActivity.class.getName()));
                    intent.putExtra("OPEN_THEME_PACKAGE", result._package);
                } else {
                    intent = IntentFactory.create(context, result.protocol, result.url);
                }
                if (!checkCurrent || Item.get(realm, "shortcut", intent) == null || updateAt > lastUpdateAt) {
                    intent.putExtra("shortcutTitle", result.name);
                    intent.putExtra("shortcutIconImageUrl", result.image_url);
                    intents.add(intent);
                    if (checkCurrent && updateAt > lastUpdateAt) {
                        latestUpdateAt = Math.max(latestUpdateAt, updateAt);
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return new Pair<>(latestUpdateAt, intents);
    }
}
