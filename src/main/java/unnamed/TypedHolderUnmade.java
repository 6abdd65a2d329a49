/*
 * Adds a batch of shortcut intents to a folder item stored in Realm and emits the updated folder.
 * The folder's uuid comes from a string preference. Then, holding RealmLocker.LOCK, it updates or
 * creates one shortcut item per intent in a single transaction that is cancelled on any failure.
 * The emitter gets the result only after the lock is released and the Realm closed. first holds
 * the intent list, and second holds the request that supplies the context and the maximum item
 * count.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;

// subscribe(ObservableEmitter) of unnamed.TypedHolder (moved out verbatim, with the hub's
// ObservableOnSubscribe entry): no file makes the kind that reads it (a shortcut batch added to a
// folder; no file makes a TypedHolder with a ShortcutRequest) and none passes a TypedHolder to
// Observable.create; ShortcutRequest, FolderItems and IconCache are in no file. Not in the build (README, "Not in the build").
final class TypedHolderUnmade {
    /**
     * The intents to add, each carrying its title and icon URL as extras.
     */
    public Object first;
    public Object second;

    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            String str = PrefUtils.getString(((ShortcutRequest) this.second).context, R.string.key_error_message_shortcut_not_found, "");
            // An empty or absent preference means there is no target folder, so the call fails
            // with the shortcut error message before any Realm work.
            if (TextUtils.isEmpty(str)) {
                throw new Exception(AnimUtils.buildMessage(((ShortcutRequest) this.second).context, R.string.title_shortcut_error, R.string.message_shortcut_error));
            }
            ShortcutRequest request = (ShortcutRequest) this.second;
            Context context = request.context;
            List<Intent> list = (List) this.first;
            int maxItems = request.maxItems;
            Object result = null;
            // All Realm work here is serialized on RealmLocker.LOCK.
            synchronized (RealmLocker.LOCK) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    Item item = (Item) realm.where(Item.class).equalTo("uuid", str).findFirst();
                    if (item == null) {
                        throw new Exception(AnimUtils.buildMessage(context, R.string.title_shortcut_error, R.string.message_shortcut_error));
                    }
                    RealmList<Item> items = item.getItems();
                    // One transaction covers the whole batch, so a failure on any intent rolls
                    // back all of them.
                    realm.beginTransaction();
                    for (Intent intent : list) {
                        String stringExtra = intent.getStringExtra("shortcutTitle");
                        // The title and icon URL extras are removed before the lookup and creation
                        // calls, so those calls see the intent without them.
                        intent.removeExtra("shortcutTitle");
                        String stringExtra2 = intent.getStringExtra("shortcutIconImageUrl");
                        intent.removeExtra("shortcutIconImageUrl");
                        Item existing = Item.get(realm, "shortcut", intent);
                        if (existing != null) {
                            if (!TextUtils.isEmpty(stringExtra)) {
                                existing.setTitle(stringExtra);
                            }
                            Icon icon = existing.getIcon();
                            if (icon != null && !TextUtils.isEmpty(stringExtra2)) {
                                Icon.update(context, icon, stringExtra2, IconCache.fileNameFor(context, stringExtra2));
                            }
                        } else if (maxItems < 0 || items.size() < maxItems) {
                            Item created = FolderItems.createShortcut(context, realm, intent, stringExtra, stringExtra2);
                            if (created != null) {
                                items.add(created);
                            }
                        }
                    }
                    // The folder is refreshed from its children inside the transaction, after all
                    // additions.
                    FolderItems.updateFolder(context, item, FolderItems.listChildren(realm, item));
                    realm.commitTransaction();
                    // The immutable copy is taken while the Realm is still open, since managed
                    // Realm objects cannot be read after close.
                    result = Item.immutableItem(item);
                } catch (Exception e) {
                    // Cancels only a transaction that is still open, then rethrows; the finally
                    // block closes the Realm on every path.
                    if (realm != null && realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    throw e;
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
}
