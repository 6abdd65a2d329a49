package unnamed;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Sets whether the item's icon follows the theme icon (false once a picked icon replaces it).
 * A missing item or icon changes nothing.
 */
public final class ItemFlagTransaction implements Realm.Transaction {
    public final boolean useThemeIcon;
    public final IconLoader loader;
    public final String uuid;

    public ItemFlagTransaction(boolean useThemeIcon, IconLoader loader, String uuid) {
        this.useThemeIcon = useThemeIcon;
        this.loader = loader;
        this.uuid = uuid;
    }

    @Override
    public final void execute(Realm realm) {
        Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
        if (item == null) {
            return;
        }
        Icon icon = item.getIcon();
        if (icon != null) {
            icon.setUseThemeIcon(useThemeIcon);
        }
    }
}
