package unnamed;

// The Realm.Transaction role of unnamed.CallbackDispatcher (its execute, moved out verbatim with the
// `Realm.Transaction` entry of its implements list): no file makes a CallbackDispatcher as a
// transaction (the one made, SettingsFragment's type 4, is a preference listener), and the
// holder's itemInfo it reads is in no file (MemoryReleaseAppInfoHolder is the memory list's view holder).
// Not in the build (README, "Not in the build").

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;

final class CallbackDispatcherUnmade implements Realm.Transaction {
    public boolean enabled;
    public Object target;

    @Override
    public void execute(Realm realm) {
        MemoryReleaseAppInfoHolder holder = (MemoryReleaseAppInfoHolder) this.target;
        Item item = realm.where(Item.class).equalTo("uuid", holder.itemInfo.uuid).findFirst();
        if (item != null) {
            Icon icon = item.getIcon();
            if (icon != null) {
                icon.setUseThemeFrame(enabled);
            }
        }

    }

}
