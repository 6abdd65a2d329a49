package unnamed;

import android.content.Context;

import io.realm.Realm;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Makes the item that LauncherUtils.addItemToPage puts in the free cell {col, row} it found.
 */
public interface ItemFactory {
    Item create(Context context, Realm realm, int[] cell);
}
