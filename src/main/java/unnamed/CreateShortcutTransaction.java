/*
 * Runs inside a Realm transaction to add a shortcut item for an intent to the first free page
 * cell. When a matching shortcut exists or no space is left, it reports a message instead. The new
 * item's uuid is handed back through element 0 of the resultUuid array, which is not written on
 * any failure path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import io.realm.Realm;

import java.util.Objects;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

public final class CreateShortcutTransaction implements Realm.Transaction {
    /**
     * When false, a shortcut already stored for the same intent is looked up and blocks creation.
     * When true, that check is skipped.
     */
    public final boolean checkExisting;
    public final Intent intent;
    public final Context context;
    public final String title;
    public final Intent extrasIntent;
    public final boolean pinned;
    public final String[] resultUuid;

    public CreateShortcutTransaction(ShortcutHelper ext, boolean checkExisting, Intent intent, Context context, String title, Intent extrasIntent, boolean pinned, String[] resultUuid) {
        this.checkExisting = checkExisting;
        this.intent = intent;
        this.context = context;
        this.title = title;
        this.extrasIntent = extrasIntent;
        this.pinned = pinned;
        this.resultUuid = resultUuid;
    }

    @Override
    public final void execute(Realm realm) {
        Item item;
        ParcelableTaskHolder found;
        boolean pinned = this.pinned;
        String[] resultUuid = this.resultUuid;
        if (!this.checkExisting && (item = Item.get(realm, "shortcut", this.intent)) != null) {
            FailureThrower.reportMessage(this.context.getString(R.string.shortcut_already_exists, this.context.getString(R.string.shortcut), item.getTitle()));
            return;
        }
        // The lookup returns a pair of a Page and an int array whose first two entries give the
        // cell; null means no free space.
        if ((found = ShortcutHelper.findFreeSlot(this.context, realm, -1, 0, 0)) != null) {
            try {
                String iconResourceName = this.extrasIntent.getStringExtra("iconResourceName");
                // A missing icon resource name, a failed or absent icon bitmap and a null title
                // all become empty strings, so the item never stores null for them.
                if (Objects.isNull(iconResourceName)) {
                    iconResourceName = "";
                }
                Bitmap iconBitmap = ShortcutHelper.loadIcon(this.context, this.extrasIntent);
                String iconPath = (iconBitmap != null) ? ActivityUtils.encodeBitmap(this.context, iconBitmap) : null;
                if (iconPath == null) {
                    iconPath = "";
                }
                int[] cell = (int[]) found.second;
                Item shortcut = Item.createShortcut(realm, this.intent, cell[0], cell[1], Objects.toString(this.title, ""), false, iconResourceName, iconPath, true, pinned);
                ((Page)found.first).getItems().add(shortcut);
                resultUuid[0] = shortcut.getUuid();
                return;
            }
            catch (PackageManager.NameNotFoundException e) {
                // A NameNotFoundException raised anywhere in the block is reported, and the method
                // ends without writing a uuid.
                ErrorReporter.report(e);
                return;
            }
        }
        FailureThrower.reportMessage(this.context.getString(R.string.no_empty_space, this.context.getString(R.string.shortcut), this.title));
    }


}
